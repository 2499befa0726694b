/*
 * Loads classes and resources through one class loader, falling back to the system loader when
 * none is given.
 */
package sqlj.runtime.profile;

import java.io.InputStream;

/**
 * Loads classes and resources through one class loader. Resource names are relative to the
 * class path root ("a/b/c.ser").
 */
public class Loader
{
  private ClassLoader m_loader;

  public Loader(ClassLoader loader)
  {
    // A null loader, which getClassLoader can return, is replaced so the later calls always have a
    // loader.
    m_loader = (loader != null) ? loader : ClassLoader.getSystemClassLoader();
  }

  public Class loadClass(String className) throws ClassNotFoundException
  {
    // Initialising the class on load runs its static initialisers.
    return Class.forName(className, true, m_loader);
  }

  public InputStream getResourceAsStream(String name)
  {
    return m_loader.getResourceAsStream(name);
  }
}

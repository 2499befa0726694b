/*
 * Gives the runtime one shared RuntimeContext from which to build loaders over program classes.
 */
package sqlj.runtime;

import sqlj.runtime.profile.Loader;

/**
 * The runtime's access to classes and resources of the running program.
 */
public class RuntimeContext
{
  /**
   * Created once when the class is loaded, and every caller of getRuntime gets this same instance.
   */
  private static RuntimeContext m_runtime = new RuntimeContext();

  public static RuntimeContext getRuntime()
  {
    return m_runtime;
  }

  /**
   * Returns a loader over the class loader of the given class.
   */
  public Loader getLoaderForClass(Class cls)
  {
    // A null class loader is replaced with the system loader inside Loader.
    return new Loader(cls.getClassLoader());
  }
}

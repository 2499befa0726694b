/*
 * Splits a type's user name and generated name into a package and a simple class, so that
 * generated code can refer to the class from any package. The constructor resolves each name
 * against the given package once. The getters replace an empty package with the process-wide
 * default at the time they are called, so a later setDefaultPackage call still affects instances
 * that already exist.
 */
package oracle.jpub;

/**
 * The Java names of a SQL type. The user name is the class that other code refers to; the
 * generated name, if given, is the class that is written instead (the user class then extends
 * it). Each may be package-qualified: "a.b.C" is class C in package a.b. An unqualified name is
 * in the given package, or else in the default package.
 */
public class JavaName
{
  public JavaName(String packageName, String userName, String generatedName)
  {
    if (packageName == null)
      packageName = "";
    // A name with a dot keeps its own package, and a bare name takes packageName; for example,
    // ("p", "q.R", null) gives package q and class R.
    m_usePackage = packageOf(userName, packageName);
    m_useClass = classOf(userName);
    // Without a generated name, the declared package and class are the user ones.
    if (generatedName == null)
    {
      m_declPackage = m_usePackage;
      m_declClass = m_useClass;
    }
    else
    {
      m_declPackage = packageOf(generatedName, packageName);
      m_declClass = classOf(generatedName);
    }
  }

  public static void setDefaultPackage(String packageName)
  {
    m_defaultPackage = (packageName == null) ? "" : packageName;
  }

  /**
   * The class name as written in code of package currPackage: simple if both are in the same
   * package, else qualified.
   */
  public String getUseClass(String currPackage)
  {
    String pkg = getUsePackage();
    // For user class a.b.C, code in a.b gets C and code in x gets a.b.C; with no package and an
    // empty default, the result is always the simple name.
    if (pkg.length() == 0 || pkg.equals(currPackage))
      return m_useClass;
    return pkg + "." + m_useClass;
  }

  public String getUsePackage()  { return inDefault(m_usePackage); }

  public String getDeclClass()   { return m_declClass; }

  public String getDeclPackage() { return inDefault(m_declPackage); }

  private static String inDefault(String pkg)
  {
    return (pkg.length() > 0) ? pkg : m_defaultPackage;
  }

  private static String packageOf(String name, String packageName)
  {
    int dot = name.lastIndexOf('.');
    return (dot < 0) ? packageName : name.substring(0, dot);
  }

  private static String classOf(String name)
  {
    // For a bare name lastIndexOf gives -1, so the whole name is kept.
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /**
   * Shared by every instance and read again on each getter call rather than stored per object.
   */
  private static String m_defaultPackage = "";

  private String m_usePackage;
  private String m_useClass;
  private String m_declPackage;
  private String m_declClass;
}

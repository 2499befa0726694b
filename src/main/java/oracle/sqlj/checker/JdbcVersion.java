/*
 * Reports the JDBC driver name and version by calling methods of the Oracle driver's metadata
 * class through reflection. Each public getter goes through callMethod. callMethod first looks for
 * a declared no-argument method named with an Info suffix and calls it with no target. If no such
 * method is declared, it calls the plain method on a metadata object built around a
 * DummyConnection. Any exception or error along the way leaves the getter's default. The metadata
 * object is cached in omd after it is first built.
 */
package oracle.sqlj.checker;

import java.lang.reflect.Method;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.driver.OracleDatabaseMetaData;

/**
 * A quick utility to decide which JDBC driver is being used.
 * Currently works for Oracle and non-Oracle drivers.
 */
public class JdbcVersion
{
  public static final String NON_ORACLE_DRIVER = "non Oracle driver";

  public String getDriverName()
    { return (String) callMethod("getDriverName", NON_ORACLE_DRIVER); }

  public String getDriverVersion()
    { return (String) callMethod("getDriverVersion", "0.0.0.0"); }

  public int getDriverMajorVersion()
    { return ((Integer) callMethod("getDriverMajorVersion", ZERO)).intValue(); }

  public int getDriverMinorVersion()
    { return ((Integer) callMethod("getDriverMinorVersion", ZERO)).intValue(); }

  public String toString()
  {
    JdbcVersion v = new JdbcVersion();
    return v.getDriverName() +
	   " version " +
	   v.getDriverMajorVersion() +
	   "." +
	   v.getDriverMinorVersion() +
	   " (" +
	   v.getDriverVersion() +
	   ")";
  }
    
  private static final Class[] NO_PARAMS = new Class[0];
  private static final Object[] NO_ARGS  = new Object[0];
  private static final Integer ZERO      = new Integer(0);
  
  /**
   * Metadata object built on first need and reused by later getters of the same instance; it stays
   * null while every lookup is answered by an Info method.
   */
  Object omd;

  private Object callMethod(String methodName, Object dflt)
  {
    Object result = dflt;

    // The outer catch of Throwable also covers errors such as a class that cannot be linked, which
    // the inner Exception catch lets through.
    try
    {
      try
      {
        Class omdClass = Class.forName ("oracle.jdbc.driver.OracleDatabaseMetaData");

        try
        {
          // A null target works only for a static method. An instance method would throw here and
          // fall to the outer catch, keeping the default, and would not reach the plain-name
          // lookup.
          result = invoke(omdClass.getDeclaredMethod(methodName+"Info", NO_PARAMS), null);
        }
        catch (NoSuchMethodException e)
        {
          result = invoke(omdClass.getDeclaredMethod(methodName, NO_PARAMS), getOMD());
        }
      }
      catch (Exception e) { /* keep the default value */ }
    }
    catch (Throwable e) { /* keep the default value */ }

    return result;
  }

  private Object invoke (Method m, Object o) throws Exception
    { return m.invoke(o, NO_ARGS); }

  private Object getOMD () throws SQLException, ClassNotFoundException,
    InstantiationException, IllegalAccessException
  {
    if (omd == null)
    {
      // The class is loaded by name and created reflectively; a SQLException from its constructor
      // propagates to callMethod, which keeps the default.
      Class connClass = Class.forName("oracle.sqlj.checker.DummyConnection");
      OracleConnection conn = (OracleConnection) connClass.newInstance();
      omd = new OracleDatabaseMetaData(conn);
    }
    return omd;
  }

  public static void main (String[] args)
  {
    System.out.println(new JdbcVersion().toString());
  }
}

package oracle.jpub;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.driver.OracleConnection;

import sqlj.runtime.ref.DefaultContext;

/**
 * Opens one JDBC connection per instance and installs it as the process-wide SQLJ default context.
 * A static table records which driver class names are already registered, so each driver is
 * registered once across instances. Failures are rethrown as SQLException with the driver name in
 * the message.
 */
public class Konnection
{
    public OracleConnection getConnection() {
    return ((OracleConnection) m_conn);
  }


  private static Hashtable registeredDrivers = new Hashtable();
  private static final Boolean isRegistered = new Boolean(true);
  
  public Konnection(String url, String user, String password, String driver) throws SQLException
  {
    try 
    {
      // The registration check and the insert that follows are not synchronized.
      if (registeredDrivers.get(driver) == null)
      {
        DriverManager.registerDriver((Driver) Class.forName(driver).newInstance());
        registeredDrivers.put(driver, isRegistered);
      }
      // Every instance opens its own connection, also when the driver was registered before.
      m_conn = DriverManager.getConnection(url, user, password);
      // Every new instance replaces the default context, so the most recently opened connection is
      // the one that generated SQLJ code picks up.
      DefaultContext.setDefaultContext(new DefaultContext(m_conn));
    } 
    catch (SQLException exn)
    {
      throw new SQLException("SQLException: " + exn + " when registering " + driver + " as JDBC driver");
    } 
    catch (Exception e)
    {
      // Any other failure, such as a class that cannot be loaded or instantiated, loses its cause
      // and keeps only this message.
      throw new SQLException("Unable to register " + driver + " as JDBC driver");
    }
  }

  public Konnection(String url, String user, String password) throws SQLException
  {
    this(url, user,password, "oracle.jdbc.driver.OracleDriver");    
  }

  public void close()
  {
    try
    {
      // Errors raised while closing are swallowed, so `close` never throws.
      if (m_conn != null) 
        m_conn.close();
    }
    catch (SQLException e)
    {
    }
  }
  
  private Connection m_conn;
}

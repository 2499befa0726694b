/*
 * Stand-in for the vendor driver's wire protocol: logon opens the session,
 * here a connection to H2 in Oracle compatibility mode in the same process.
 */
package oracle.jdbc.ttc7;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.dbaccess.DBConversion;

public class TTC7Protocol
{
  private Connection m_session;

  /**
   * Opens the session on database db, which is "mem:name" or a file path.
   */
  public DBConversion logon(String user, String password, String db,
                            Properties info)
    throws SQLException
  {
    Properties props = new Properties();
    if (info != null)
      props.putAll(info);
    if (user != null)
      props.put("user", user);
    if (password != null)
      props.put("password", password);
    m_session = DriverManager.getConnection("jdbc:h2:" + db + ";MODE=Oracle",
                                            props);
    return new DBConversion();
  }

  /**
   * The session opened by logon, or null before it.
   */
  public Connection getSession()
  {
    return m_session;
  }
}

/*
 * Stand-in for the vendor JDBC driver. It accepts jdbc:oracle:<kind>:@<db>
 * and opens jdbc:h2:<db>;MODE=Oracle (db is mem:<name> or a file path).
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.ttc7.TTC7Protocol;

public class OracleDriver implements Driver
{
  static final String NAME = "Stand-in JDBC driver over H2";
  static final String VERSION = "8.1.0.0";
  static final int MAJOR_VERSION = 8;
  static final int MINOR_VERSION = 1;

  private static final String PREFIX = "jdbc:oracle:";
  private static final String DB_MARK = ":@";

  // Drivers loaded by name register themselves.
  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    // Unlike the vendor driver, which reaches a database server, everything after the first ":@"
    // names an H2 database: jdbc:oracle:thin:@mem:t gives mem:t.
    String db = url.substring(url.indexOf(DB_MARK) + DB_MARK.length());
    return new OracleConnection(new TTC7Protocol(), url,
                                info.getProperty("user"),
                                info.getProperty("password"), db, info);
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX)
      && url.indexOf(DB_MARK, PREFIX.length()) > 0;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return MAJOR_VERSION;
  }

  public int getMinorVersion()
  {
    return MINOR_VERSION;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("getParentLogger");
  }
}

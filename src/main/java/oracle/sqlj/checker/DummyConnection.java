package oracle.sqlj.checker;

import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.dbaccess.DBConversion;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.ttc7.TTC7Protocol;

/*
 * The following class is used to pass a dummy OracleConnection to
 * OracleDatabaseMetaData.getDriverVersion()/getDriverMajorVersion()/
 * getDriverMinorVersion().
 */
class DummyConnection extends OracleConnection
{
  /**
   * The protocol stub and the null arguments mean constructing this object never opens a session.
   */
  DummyConnection() throws SQLException
    { super (new Access(), null, null, null, null, new Properties()); }
  
  /**
   * Empty overrides, so these calls on the dummy connection do nothing.
   */
  public void needline () {}
  public void initUserName () {}
  public void setAutoCommit (boolean value) {}

  // Protocol stub that never contacts a database
  private static class Access extends TTC7Protocol
  {
    /**
     * Returns no conversion object, since no login ever takes place.
     */
    public DBConversion logon (String us, String p, String db, Properties info)
      { return null; }

    public int getDefaultPrefetch ()
      { return 0; }
  }
}

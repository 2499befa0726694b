/*
 * Stand-in for the vendor driver's connection: a connection over an H2
 * session, which TTC7Protocol.logon opens. Its statements are the driver's
 * OraclePreparedStatement and OracleCallableStatement.
 */
package oracle.jdbc.driver;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import oracle.jdbc.ttc7.TTC7Protocol;

public class OracleConnection implements Connection
{
  Connection m_session;

  public OracleConnection(TTC7Protocol access, String url, String user,
                          String password, String db, Properties info)
    throws SQLException
  {
    access.logon(user, password, db, info);
    m_session = access.getSession();
  }

  public DatabaseMetaData getMetaData() throws SQLException
    { return new OracleDatabaseMetaData(this); }
  public PreparedStatement prepareStatement(String s) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s)); }
  public PreparedStatement prepareStatement(String s, int i) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s, i)); }
  public PreparedStatement prepareStatement(String s, int[] is) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s, is)); }
  public PreparedStatement prepareStatement(String s, String[] ss) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s, ss)); }
  public PreparedStatement prepareStatement(String s, int i, int j) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s, i, j)); }
  public PreparedStatement prepareStatement(String s, int i, int j, int k) throws SQLException
    { return new OraclePreparedStatement(this, m_session.prepareStatement(s, i, j, k)); }
  public CallableStatement prepareCall(String s) throws SQLException
    { return new OracleCallableStatement(this, m_session.prepareCall(s)); }
  public CallableStatement prepareCall(String s, int i, int j) throws SQLException
    { return new OracleCallableStatement(this, m_session.prepareCall(s, i, j)); }
  public CallableStatement prepareCall(String s, int i, int j, int k) throws SQLException
    { return new OracleCallableStatement(this, m_session.prepareCall(s, i, j, k)); }

  public void abort(Executor e) throws SQLException
    { m_session.abort(e); }
  public void clearWarnings() throws SQLException
    { m_session.clearWarnings(); }
  public void close() throws SQLException
    { m_session.close(); }
  public void commit() throws SQLException
    { m_session.commit(); }
  /**
   * The Clob and the other large objects created below come straight from the H2 session and are
   * not wrapped in OracleClob, while the vendor driver returns its own large-object classes here.
   */
  public Array createArrayOf(String s, Object[] os) throws SQLException
    { return m_session.createArrayOf(s, os); }
  public Blob createBlob() throws SQLException
    { return m_session.createBlob(); }
  public Clob createClob() throws SQLException
    { return m_session.createClob(); }
  public NClob createNClob() throws SQLException
    { return m_session.createNClob(); }
  public SQLXML createSQLXML() throws SQLException
    { return m_session.createSQLXML(); }
  /**
   * Unlike prepareStatement and prepareCall, this returns the H2 session's own statement with no
   * driver wrapper, while the vendor driver returns its own statement class here; casting the
   * result to a driver statement type throws ClassCastException.
   */
  public Statement createStatement() throws SQLException
    { return m_session.createStatement(); }
  public Statement createStatement(int i, int j) throws SQLException
    { return m_session.createStatement(i, j); }
  public Statement createStatement(int i, int j, int k) throws SQLException
    { return m_session.createStatement(i, j, k); }
  public Struct createStruct(String s, Object[] os) throws SQLException
    { return m_session.createStruct(s, os); }
  public boolean getAutoCommit() throws SQLException
    { return m_session.getAutoCommit(); }
  public String getCatalog() throws SQLException
    { return m_session.getCatalog(); }
  public Properties getClientInfo() throws SQLException
    { return m_session.getClientInfo(); }
  public String getClientInfo(String s) throws SQLException
    { return m_session.getClientInfo(s); }
  public int getHoldability() throws SQLException
    { return m_session.getHoldability(); }
  public int getNetworkTimeout() throws SQLException
    { return m_session.getNetworkTimeout(); }
  public String getSchema() throws SQLException
    { return m_session.getSchema(); }
  public int getTransactionIsolation() throws SQLException
    { return m_session.getTransactionIsolation(); }
  public Map getTypeMap() throws SQLException
    { return m_session.getTypeMap(); }
  public SQLWarning getWarnings() throws SQLException
    { return m_session.getWarnings(); }
  public boolean isClosed() throws SQLException
    { return m_session.isClosed(); }
  public boolean isReadOnly() throws SQLException
    { return m_session.isReadOnly(); }
  public boolean isValid(int i) throws SQLException
    { return m_session.isValid(i); }
  public boolean isWrapperFor(Class c) throws SQLException
    { return m_session.isWrapperFor(c); }
  public String nativeSQL(String s) throws SQLException
    { return m_session.nativeSQL(s); }
  public void releaseSavepoint(Savepoint s) throws SQLException
    { m_session.releaseSavepoint(s); }
  public void rollback() throws SQLException
    { m_session.rollback(); }
  public void rollback(Savepoint s) throws SQLException
    { m_session.rollback(s); }
  public void setAutoCommit(boolean b) throws SQLException
    { m_session.setAutoCommit(b); }
  public void setCatalog(String s) throws SQLException
    { m_session.setCatalog(s); }
  public void setClientInfo(Properties p) throws SQLClientInfoException
    { m_session.setClientInfo(p); }
  public void setClientInfo(String s, String s2) throws SQLClientInfoException
    { m_session.setClientInfo(s, s2); }
  public void setHoldability(int i) throws SQLException
    { m_session.setHoldability(i); }
  public void setNetworkTimeout(Executor e, int i) throws SQLException
    { m_session.setNetworkTimeout(e, i); }
  public void setReadOnly(boolean b) throws SQLException
    { m_session.setReadOnly(b); }
  public Savepoint setSavepoint() throws SQLException
    { return m_session.setSavepoint(); }
  public Savepoint setSavepoint(String s) throws SQLException
    { return m_session.setSavepoint(s); }
  public void setSchema(String s) throws SQLException
    { m_session.setSchema(s); }
  public void setTransactionIsolation(int i) throws SQLException
    { m_session.setTransactionIsolation(i); }
  public void setTypeMap(Map m) throws SQLException
    { m_session.setTypeMap(m); }
  public Object unwrap(Class c) throws SQLException
    { return m_session.unwrap(c); }
}

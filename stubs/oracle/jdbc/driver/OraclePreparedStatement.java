/*
 * Stand-in for the vendor driver's prepared statement: an H2 prepared
 * statement with the setters of the vendor customization (SQL value classes,
 * 8.0 LOBs, 7.x row addresses, cursors and custom datums).
 */
package oracle.jdbc.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;

/**
 * Stands in for the vendor driver's prepared statement by handing every standard JDBC call
 * straight to the wrapped H2 statement, so SQL syntax, type conversion, errors and warnings are
 * H2's rather than the vendor database's. The vendor setters bind a value object through its
 * jdbcValue, or through the H2 object held inside the LOB and row-address classes. Result sets
 * come back wrapped as OracleResultSet so that their vendor getters work, while metadata is H2's
 * own, unwrapped.
 */
public class OraclePreparedStatement implements PreparedStatement
{
  OracleConnection m_conn;
  PreparedStatement m_ps;

  OraclePreparedStatement(OracleConnection conn, PreparedStatement ps)
  {
    m_conn = conn;
    m_ps = ps;
  }

  // Result sets of this statement are the driver's.
  ResultSet wrap(ResultSet rs)
  {
    return rs == null ? null : new OracleResultSet(this, rs);
  }

  // Binds a value class by its value; null binds SQL NULL.
  private void setDatum(int i, Datum x) throws SQLException
  {
    m_ps.setObject(i, x == null ? null : x.jdbcValue());
  }

  public void setREF(int i, REF x) throws SQLException
    { setDatum(i, x); }
  public void setSTRUCT(int i, STRUCT x) throws SQLException
    { setDatum(i, x); }
  public void setARRAY(int i, ARRAY x) throws SQLException
    { setDatum(i, x); }
  public void setROWID(int i, ROWID x) throws SQLException
    { setDatum(i, x); }
  public void setNUMBER(int i, NUMBER x) throws SQLException
    { setDatum(i, x); }
  public void setDATE(int i, DATE x) throws SQLException
    { setDatum(i, x); }
  public void setCHAR(int i, CHAR x) throws SQLException
    { setDatum(i, x); }
  public void setRAW(int i, RAW x) throws SQLException
    { setDatum(i, x); }
  public void setBFILE(int i, BFILE x) throws SQLException
    { setDatum(i, x); }
  public void setBLOB(int i, BLOB x) throws SQLException
    { setDatum(i, x); }
  public void setCLOB(int i, CLOB x) throws SQLException
    { setDatum(i, x); }

  public void setCustomDatum(int i, CustomDatum x) throws SQLException
    { setDatum(i, x.toDatum(m_conn)); }

  public void setBlob(int i, OracleBlob x) throws SQLException
    { m_ps.setObject(i, x == null ? null : x.m_blob); }
  public void setClob(int i, OracleClob x) throws SQLException
    { m_ps.setObject(i, x == null ? null : x.m_clob); }
  public void setBfile(int i, OracleBfile x) throws SQLException
    { m_ps.setObject(i, x == null ? null : x.m_value); }
  public void setRowid(int i, OracleRowid x) throws SQLException
    { m_ps.setObject(i, x == null ? null : x.m_value); }

  /**
   * Binds a result set as H2 does: a one-row result set becomes a ROW value.
   */
  public void setCursor(int i, ResultSet x) throws SQLException
  {
    if (x instanceof OracleResultSet)
      x = ((OracleResultSet) x).m_rs;
    m_ps.setObject(i, x);
  }

  public ResultSet executeQuery() throws SQLException
    { return wrap(m_ps.executeQuery()); }
  public ResultSet executeQuery(String s) throws SQLException
    { return wrap(m_ps.executeQuery(s)); }
  public ResultSet getResultSet() throws SQLException
    { return wrap(m_ps.getResultSet()); }
  public ResultSet getGeneratedKeys() throws SQLException
    { return wrap(m_ps.getGeneratedKeys()); }
  public Connection getConnection()
    { return m_conn; }

  public void addBatch() throws SQLException
    { m_ps.addBatch(); }
  public void addBatch(String s) throws SQLException
    { m_ps.addBatch(s); }
  public void cancel() throws SQLException
    { m_ps.cancel(); }
  public void clearBatch() throws SQLException
    { m_ps.clearBatch(); }
  public void clearParameters() throws SQLException
    { m_ps.clearParameters(); }
  public void clearWarnings() throws SQLException
    { m_ps.clearWarnings(); }
  public void close() throws SQLException
    { m_ps.close(); }
  public void closeOnCompletion() throws SQLException
    { m_ps.closeOnCompletion(); }
  public boolean execute() throws SQLException
    { return m_ps.execute(); }
  public boolean execute(String s) throws SQLException
    { return m_ps.execute(s); }
  public boolean execute(String s, String[] ss) throws SQLException
    { return m_ps.execute(s, ss); }
  public boolean execute(String s, int i) throws SQLException
    { return m_ps.execute(s, i); }
  public boolean execute(String s, int[] is) throws SQLException
    { return m_ps.execute(s, is); }
  public int[] executeBatch() throws SQLException
    { return m_ps.executeBatch(); }
  public int executeUpdate() throws SQLException
    { return m_ps.executeUpdate(); }
  public int executeUpdate(String s) throws SQLException
    { return m_ps.executeUpdate(s); }
  public int executeUpdate(String s, String[] ss) throws SQLException
    { return m_ps.executeUpdate(s, ss); }
  public int executeUpdate(String s, int i) throws SQLException
    { return m_ps.executeUpdate(s, i); }
  public int executeUpdate(String s, int[] is) throws SQLException
    { return m_ps.executeUpdate(s, is); }
  public int getFetchDirection() throws SQLException
    { return m_ps.getFetchDirection(); }
  public int getFetchSize() throws SQLException
    { return m_ps.getFetchSize(); }
  public int getMaxFieldSize() throws SQLException
    { return m_ps.getMaxFieldSize(); }
  public int getMaxRows() throws SQLException
    { return m_ps.getMaxRows(); }
  public ResultSetMetaData getMetaData() throws SQLException
    { return m_ps.getMetaData(); }
  public boolean getMoreResults() throws SQLException
    { return m_ps.getMoreResults(); }
  public boolean getMoreResults(int i) throws SQLException
    { return m_ps.getMoreResults(i); }
  public ParameterMetaData getParameterMetaData() throws SQLException
    { return m_ps.getParameterMetaData(); }
  public int getQueryTimeout() throws SQLException
    { return m_ps.getQueryTimeout(); }
  public int getResultSetConcurrency() throws SQLException
    { return m_ps.getResultSetConcurrency(); }
  public int getResultSetHoldability() throws SQLException
    { return m_ps.getResultSetHoldability(); }
  public int getResultSetType() throws SQLException
    { return m_ps.getResultSetType(); }
  public int getUpdateCount() throws SQLException
    { return m_ps.getUpdateCount(); }
  public SQLWarning getWarnings() throws SQLException
    { return m_ps.getWarnings(); }
  public boolean isCloseOnCompletion() throws SQLException
    { return m_ps.isCloseOnCompletion(); }
  public boolean isClosed() throws SQLException
    { return m_ps.isClosed(); }
  public boolean isPoolable() throws SQLException
    { return m_ps.isPoolable(); }
  public boolean isWrapperFor(Class c) throws SQLException
    { return m_ps.isWrapperFor(c); }
  public void setArray(int i, Array a) throws SQLException
    { m_ps.setArray(i, a); }
  public void setAsciiStream(int i, InputStream i2) throws SQLException
    { m_ps.setAsciiStream(i, i2); }
  public void setAsciiStream(int i, InputStream i2, int j) throws SQLException
    { m_ps.setAsciiStream(i, i2, j); }
  public void setAsciiStream(int i, InputStream i2, long n) throws SQLException
    { m_ps.setAsciiStream(i, i2, n); }
  public void setBigDecimal(int i, BigDecimal b) throws SQLException
    { m_ps.setBigDecimal(i, b); }
  public void setBinaryStream(int i, InputStream i2) throws SQLException
    { m_ps.setBinaryStream(i, i2); }
  public void setBinaryStream(int i, InputStream i2, int j) throws SQLException
    { m_ps.setBinaryStream(i, i2, j); }
  public void setBinaryStream(int i, InputStream i2, long n) throws SQLException
    { m_ps.setBinaryStream(i, i2, n); }
  public void setBlob(int i, Blob b) throws SQLException
    { m_ps.setBlob(i, b); }
  public void setBlob(int i, InputStream i2) throws SQLException
    { m_ps.setBlob(i, i2); }
  public void setBlob(int i, InputStream i2, long n) throws SQLException
    { m_ps.setBlob(i, i2, n); }
  public void setBoolean(int i, boolean b) throws SQLException
    { m_ps.setBoolean(i, b); }
  public void setByte(int i, byte b) throws SQLException
    { m_ps.setByte(i, b); }
  public void setBytes(int i, byte[] bs) throws SQLException
    { m_ps.setBytes(i, bs); }
  public void setCharacterStream(int i, Reader r) throws SQLException
    { m_ps.setCharacterStream(i, r); }
  public void setCharacterStream(int i, Reader r, int j) throws SQLException
    { m_ps.setCharacterStream(i, r, j); }
  public void setCharacterStream(int i, Reader r, long n) throws SQLException
    { m_ps.setCharacterStream(i, r, n); }
  public void setClob(int i, Clob c) throws SQLException
    { m_ps.setClob(i, c); }
  public void setClob(int i, Reader r) throws SQLException
    { m_ps.setClob(i, r); }
  public void setClob(int i, Reader r, long n) throws SQLException
    { m_ps.setClob(i, r, n); }
  public void setCursorName(String s) throws SQLException
    { m_ps.setCursorName(s); }
  public void setDate(int i, Date d) throws SQLException
    { m_ps.setDate(i, d); }
  public void setDate(int i, Date d, Calendar c) throws SQLException
    { m_ps.setDate(i, d, c); }
  public void setDouble(int i, double d) throws SQLException
    { m_ps.setDouble(i, d); }
  public void setEscapeProcessing(boolean b) throws SQLException
    { m_ps.setEscapeProcessing(b); }
  public void setFetchDirection(int i) throws SQLException
    { m_ps.setFetchDirection(i); }
  public void setFetchSize(int i) throws SQLException
    { m_ps.setFetchSize(i); }
  public void setFloat(int i, float f) throws SQLException
    { m_ps.setFloat(i, f); }
  public void setInt(int i, int j) throws SQLException
    { m_ps.setInt(i, j); }
  public void setLong(int i, long n) throws SQLException
    { m_ps.setLong(i, n); }
  public void setMaxFieldSize(int i) throws SQLException
    { m_ps.setMaxFieldSize(i); }
  public void setMaxRows(int i) throws SQLException
    { m_ps.setMaxRows(i); }
  public void setNCharacterStream(int i, Reader r) throws SQLException
    { m_ps.setNCharacterStream(i, r); }
  public void setNCharacterStream(int i, Reader r, long n) throws SQLException
    { m_ps.setNCharacterStream(i, r, n); }
  public void setNClob(int i, NClob n) throws SQLException
    { m_ps.setNClob(i, n); }
  public void setNClob(int i, Reader r) throws SQLException
    { m_ps.setNClob(i, r); }
  public void setNClob(int i, Reader r, long n) throws SQLException
    { m_ps.setNClob(i, r, n); }
  public void setNString(int i, String s) throws SQLException
    { m_ps.setNString(i, s); }
  public void setNull(int i, int j) throws SQLException
    { m_ps.setNull(i, j); }
  public void setNull(int i, int j, String s) throws SQLException
    { m_ps.setNull(i, j, s); }
  public void setObject(int i, Object o) throws SQLException
    { m_ps.setObject(i, o); }
  public void setObject(int i, Object o, int j) throws SQLException
    { m_ps.setObject(i, o, j); }
  public void setObject(int i, Object o, int j, int k) throws SQLException
    { m_ps.setObject(i, o, j, k); }
  public void setPoolable(boolean b) throws SQLException
    { m_ps.setPoolable(b); }
  public void setQueryTimeout(int i) throws SQLException
    { m_ps.setQueryTimeout(i); }
  public void setRef(int i, Ref r) throws SQLException
    { m_ps.setRef(i, r); }
  public void setRowId(int i, RowId r) throws SQLException
    { m_ps.setRowId(i, r); }
  public void setSQLXML(int i, SQLXML s) throws SQLException
    { m_ps.setSQLXML(i, s); }
  public void setShort(int i, short s) throws SQLException
    { m_ps.setShort(i, s); }
  public void setString(int i, String s) throws SQLException
    { m_ps.setString(i, s); }
  public void setTime(int i, Time t) throws SQLException
    { m_ps.setTime(i, t); }
  public void setTime(int i, Time t, Calendar c) throws SQLException
    { m_ps.setTime(i, t, c); }
  public void setTimestamp(int i, Timestamp t) throws SQLException
    { m_ps.setTimestamp(i, t); }
  public void setTimestamp(int i, Timestamp t, Calendar c) throws SQLException
    { m_ps.setTimestamp(i, t, c); }
  public void setURL(int i, URL u) throws SQLException
    { m_ps.setURL(i, u); }
  public void setUnicodeStream(int i, InputStream i2, int j) throws SQLException
    { m_ps.setUnicodeStream(i, i2, j); }
  public Object unwrap(Class c) throws SQLException
    { return m_ps.unwrap(c); }
}

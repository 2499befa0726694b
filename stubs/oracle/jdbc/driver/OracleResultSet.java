/*
 * Stand-in for the vendor driver's result set: an H2 result set with the
 * getters of the vendor customization (SQL value classes, 8.0 LOBs, 7.x row
 * addresses, cursors and custom datums).
 */
package oracle.jdbc.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;

/**
 * Stands in for the vendor driver's result set by handing every standard JDBC call straight to the
 * wrapped H2 result set, so cursor movement, updates, conversions and errors are H2's rather than
 * the vendor database's. The vendor getters read the column through H2 and wrap a non-null value
 * in the matching value class, so SQL NULL gives null. toDatum picks that class from the Java type
 * H2 returns and falls back to STRUCT for any type it does not list, such as Boolean. getStatement
 * returns the statement given at construction, so a nested cursor reports its parent statement.
 */
public class OracleResultSet implements ResultSet
{
  private Statement m_stmt;
  ResultSet m_rs;

  OracleResultSet(Statement stmt, ResultSet rs)
  {
    m_stmt = stmt;
    m_rs = rs;
  }

  /**
   * The value class for a value read from H2, or null for SQL NULL.
   */
  static Datum toDatum(Object x)
  {
    if (x == null)
      return null;
    if (x instanceof BigDecimal)
      return new NUMBER((BigDecimal) x);
    if (x instanceof Number)
      return new NUMBER(new BigDecimal(x.toString()));
    if (x instanceof String)
      return new CHAR((String) x);
    if (x instanceof Timestamp)
      return new DATE((Timestamp) x);
    if (x instanceof java.util.Date)
      return new DATE(new Timestamp(((java.util.Date) x).getTime()));
    if (x instanceof byte[])
      return new RAW((byte[]) x);
    if (x instanceof Array)
      return new ARRAY((Array) x);
    if (x instanceof Blob)
      return new BLOB((Blob) x);
    if (x instanceof Clob)
      return new CLOB((Clob) x);
    return new STRUCT(x);
  }

  public REF getREF(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new REF(x); }
  public STRUCT getSTRUCT(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new STRUCT(x); }
  public ARRAY getARRAY(int i) throws SQLException
    { Array x = m_rs.getArray(i); return x == null ? null : new ARRAY(x); }
  public ROWID getROWID(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new ROWID(x); }
  public NUMBER getNUMBER(int i) throws SQLException
    { BigDecimal x = m_rs.getBigDecimal(i); return x == null ? null : new NUMBER(x); }
  public DATE getDATE(int i) throws SQLException
    { Timestamp x = m_rs.getTimestamp(i); return x == null ? null : new DATE(x); }
  public CHAR getCHAR(int i) throws SQLException
    { String x = m_rs.getString(i); return x == null ? null : new CHAR(x); }
  public RAW getRAW(int i) throws SQLException
    { byte[] x = m_rs.getBytes(i); return x == null ? null : new RAW(x); }
  public BFILE getBFILE(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new BFILE(x); }
  public BLOB getBLOB(int i) throws SQLException
    { Blob x = m_rs.getBlob(i); return x == null ? null : new BLOB(x); }
  public CLOB getCLOB(int i) throws SQLException
    { Clob x = m_rs.getClob(i); return x == null ? null : new CLOB(x); }

  public OracleBfile getBfile(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new OracleBfile(x); }
  public OracleRowid getRowid(int i) throws SQLException
    { Object x = m_rs.getObject(i); return x == null ? null : new OracleRowid(x); }
  public Blob getBlob(int i) throws SQLException
    { Blob x = m_rs.getBlob(i); return x == null ? null : new OracleBlob(x); }
  public Clob getClob(int i) throws SQLException
    { Clob x = m_rs.getClob(i); return x == null ? null : new OracleClob(x); }

  /**
   * A column holding a result set. H2 gives a ROW value as a one-row result set.
   */
  public ResultSet getCursor(int i) throws SQLException
  {
    ResultSet x = m_rs.getObject(i, ResultSet.class);
    return x == null ? null : new OracleResultSet(m_stmt, x);
  }

  public CustomDatum getCustomDatum(int i, CustomDatumFactory factory)
    throws SQLException
  {
    return factory.create(toDatum(m_rs.getObject(i)),
                          m_rs.getMetaData().getColumnType(i));
  }

  /**
   * Scale -1 gives the value as stored.
   */
  public BigDecimal getBigDecimal(int i, int scale) throws SQLException
    { return scale == -1 ? m_rs.getBigDecimal(i) : m_rs.getBigDecimal(i, scale); }

  public Statement getStatement()
    { return m_stmt; }

  public boolean absolute(int i) throws SQLException
    { return m_rs.absolute(i); }
  public void afterLast() throws SQLException
    { m_rs.afterLast(); }
  public void beforeFirst() throws SQLException
    { m_rs.beforeFirst(); }
  public void cancelRowUpdates() throws SQLException
    { m_rs.cancelRowUpdates(); }
  public void clearWarnings() throws SQLException
    { m_rs.clearWarnings(); }
  public void close() throws SQLException
    { m_rs.close(); }
  public void deleteRow() throws SQLException
    { m_rs.deleteRow(); }
  public int findColumn(String s) throws SQLException
    { return m_rs.findColumn(s); }
  public boolean first() throws SQLException
    { return m_rs.first(); }
  public Array getArray(String s) throws SQLException
    { return m_rs.getArray(s); }
  public Array getArray(int i) throws SQLException
    { return m_rs.getArray(i); }
  public InputStream getAsciiStream(String s) throws SQLException
    { return m_rs.getAsciiStream(s); }
  public InputStream getAsciiStream(int i) throws SQLException
    { return m_rs.getAsciiStream(i); }
  public BigDecimal getBigDecimal(String s) throws SQLException
    { return m_rs.getBigDecimal(s); }
  public BigDecimal getBigDecimal(String s, int i) throws SQLException
    { return m_rs.getBigDecimal(s, i); }
  public BigDecimal getBigDecimal(int i) throws SQLException
    { return m_rs.getBigDecimal(i); }
  public InputStream getBinaryStream(String s) throws SQLException
    { return m_rs.getBinaryStream(s); }
  public InputStream getBinaryStream(int i) throws SQLException
    { return m_rs.getBinaryStream(i); }
  public Blob getBlob(String s) throws SQLException
    { return m_rs.getBlob(s); }
  public boolean getBoolean(String s) throws SQLException
    { return m_rs.getBoolean(s); }
  public boolean getBoolean(int i) throws SQLException
    { return m_rs.getBoolean(i); }
  public byte getByte(String s) throws SQLException
    { return m_rs.getByte(s); }
  public byte getByte(int i) throws SQLException
    { return m_rs.getByte(i); }
  public byte[] getBytes(String s) throws SQLException
    { return m_rs.getBytes(s); }
  public byte[] getBytes(int i) throws SQLException
    { return m_rs.getBytes(i); }
  public Reader getCharacterStream(String s) throws SQLException
    { return m_rs.getCharacterStream(s); }
  public Reader getCharacterStream(int i) throws SQLException
    { return m_rs.getCharacterStream(i); }
  public Clob getClob(String s) throws SQLException
    { return m_rs.getClob(s); }
  public int getConcurrency() throws SQLException
    { return m_rs.getConcurrency(); }
  public String getCursorName() throws SQLException
    { return m_rs.getCursorName(); }
  public Date getDate(String s) throws SQLException
    { return m_rs.getDate(s); }
  public Date getDate(String s, Calendar c) throws SQLException
    { return m_rs.getDate(s, c); }
  public Date getDate(int i) throws SQLException
    { return m_rs.getDate(i); }
  public Date getDate(int i, Calendar c) throws SQLException
    { return m_rs.getDate(i, c); }
  public double getDouble(String s) throws SQLException
    { return m_rs.getDouble(s); }
  public double getDouble(int i) throws SQLException
    { return m_rs.getDouble(i); }
  public int getFetchDirection() throws SQLException
    { return m_rs.getFetchDirection(); }
  public int getFetchSize() throws SQLException
    { return m_rs.getFetchSize(); }
  public float getFloat(String s) throws SQLException
    { return m_rs.getFloat(s); }
  public float getFloat(int i) throws SQLException
    { return m_rs.getFloat(i); }
  public int getHoldability() throws SQLException
    { return m_rs.getHoldability(); }
  public int getInt(String s) throws SQLException
    { return m_rs.getInt(s); }
  public int getInt(int i) throws SQLException
    { return m_rs.getInt(i); }
  public long getLong(String s) throws SQLException
    { return m_rs.getLong(s); }
  public long getLong(int i) throws SQLException
    { return m_rs.getLong(i); }
  public ResultSetMetaData getMetaData() throws SQLException
    { return m_rs.getMetaData(); }
  public Reader getNCharacterStream(String s) throws SQLException
    { return m_rs.getNCharacterStream(s); }
  public Reader getNCharacterStream(int i) throws SQLException
    { return m_rs.getNCharacterStream(i); }
  public NClob getNClob(String s) throws SQLException
    { return m_rs.getNClob(s); }
  public NClob getNClob(int i) throws SQLException
    { return m_rs.getNClob(i); }
  public String getNString(String s) throws SQLException
    { return m_rs.getNString(s); }
  public String getNString(int i) throws SQLException
    { return m_rs.getNString(i); }
  public Object getObject(String s) throws SQLException
    { return m_rs.getObject(s); }
  public Object getObject(String s, Class c) throws SQLException
    { return m_rs.getObject(s, c); }
  public Object getObject(String s, Map m) throws SQLException
    { return m_rs.getObject(s, m); }
  public Object getObject(int i) throws SQLException
    { return m_rs.getObject(i); }
  public Object getObject(int i, Class c) throws SQLException
    { return m_rs.getObject(i, c); }
  public Object getObject(int i, Map m) throws SQLException
    { return m_rs.getObject(i, m); }
  public Ref getRef(String s) throws SQLException
    { return m_rs.getRef(s); }
  public Ref getRef(int i) throws SQLException
    { return m_rs.getRef(i); }
  public int getRow() throws SQLException
    { return m_rs.getRow(); }
  public RowId getRowId(String s) throws SQLException
    { return m_rs.getRowId(s); }
  public RowId getRowId(int i) throws SQLException
    { return m_rs.getRowId(i); }
  public SQLXML getSQLXML(String s) throws SQLException
    { return m_rs.getSQLXML(s); }
  public SQLXML getSQLXML(int i) throws SQLException
    { return m_rs.getSQLXML(i); }
  public short getShort(String s) throws SQLException
    { return m_rs.getShort(s); }
  public short getShort(int i) throws SQLException
    { return m_rs.getShort(i); }
  public String getString(String s) throws SQLException
    { return m_rs.getString(s); }
  public String getString(int i) throws SQLException
    { return m_rs.getString(i); }
  public Time getTime(String s) throws SQLException
    { return m_rs.getTime(s); }
  public Time getTime(String s, Calendar c) throws SQLException
    { return m_rs.getTime(s, c); }
  public Time getTime(int i) throws SQLException
    { return m_rs.getTime(i); }
  public Time getTime(int i, Calendar c) throws SQLException
    { return m_rs.getTime(i, c); }
  public Timestamp getTimestamp(String s) throws SQLException
    { return m_rs.getTimestamp(s); }
  public Timestamp getTimestamp(String s, Calendar c) throws SQLException
    { return m_rs.getTimestamp(s, c); }
  public Timestamp getTimestamp(int i) throws SQLException
    { return m_rs.getTimestamp(i); }
  public Timestamp getTimestamp(int i, Calendar c) throws SQLException
    { return m_rs.getTimestamp(i, c); }
  public int getType() throws SQLException
    { return m_rs.getType(); }
  public URL getURL(String s) throws SQLException
    { return m_rs.getURL(s); }
  public URL getURL(int i) throws SQLException
    { return m_rs.getURL(i); }
  public InputStream getUnicodeStream(String s) throws SQLException
    { return m_rs.getUnicodeStream(s); }
  public InputStream getUnicodeStream(int i) throws SQLException
    { return m_rs.getUnicodeStream(i); }
  public SQLWarning getWarnings() throws SQLException
    { return m_rs.getWarnings(); }
  public void insertRow() throws SQLException
    { m_rs.insertRow(); }
  public boolean isAfterLast() throws SQLException
    { return m_rs.isAfterLast(); }
  public boolean isBeforeFirst() throws SQLException
    { return m_rs.isBeforeFirst(); }
  public boolean isClosed() throws SQLException
    { return m_rs.isClosed(); }
  public boolean isFirst() throws SQLException
    { return m_rs.isFirst(); }
  public boolean isLast() throws SQLException
    { return m_rs.isLast(); }
  public boolean isWrapperFor(Class c) throws SQLException
    { return m_rs.isWrapperFor(c); }
  public boolean last() throws SQLException
    { return m_rs.last(); }
  public void moveToCurrentRow() throws SQLException
    { m_rs.moveToCurrentRow(); }
  public void moveToInsertRow() throws SQLException
    { m_rs.moveToInsertRow(); }
  public boolean next() throws SQLException
    { return m_rs.next(); }
  public boolean previous() throws SQLException
    { return m_rs.previous(); }
  public void refreshRow() throws SQLException
    { m_rs.refreshRow(); }
  public boolean relative(int i) throws SQLException
    { return m_rs.relative(i); }
  public boolean rowDeleted() throws SQLException
    { return m_rs.rowDeleted(); }
  public boolean rowInserted() throws SQLException
    { return m_rs.rowInserted(); }
  public boolean rowUpdated() throws SQLException
    { return m_rs.rowUpdated(); }
  public void setFetchDirection(int i) throws SQLException
    { m_rs.setFetchDirection(i); }
  public void setFetchSize(int i) throws SQLException
    { m_rs.setFetchSize(i); }
  public Object unwrap(Class c) throws SQLException
    { return m_rs.unwrap(c); }
  public void updateArray(String s, Array a) throws SQLException
    { m_rs.updateArray(s, a); }
  public void updateArray(int i, Array a) throws SQLException
    { m_rs.updateArray(i, a); }
  public void updateAsciiStream(String s, InputStream i) throws SQLException
    { m_rs.updateAsciiStream(s, i); }
  public void updateAsciiStream(String s, InputStream i, int j) throws SQLException
    { m_rs.updateAsciiStream(s, i, j); }
  public void updateAsciiStream(String s, InputStream i, long n) throws SQLException
    { m_rs.updateAsciiStream(s, i, n); }
  public void updateAsciiStream(int i, InputStream i2) throws SQLException
    { m_rs.updateAsciiStream(i, i2); }
  public void updateAsciiStream(int i, InputStream i2, int j) throws SQLException
    { m_rs.updateAsciiStream(i, i2, j); }
  public void updateAsciiStream(int i, InputStream i2, long n) throws SQLException
    { m_rs.updateAsciiStream(i, i2, n); }
  public void updateBigDecimal(String s, BigDecimal b) throws SQLException
    { m_rs.updateBigDecimal(s, b); }
  public void updateBigDecimal(int i, BigDecimal b) throws SQLException
    { m_rs.updateBigDecimal(i, b); }
  public void updateBinaryStream(String s, InputStream i) throws SQLException
    { m_rs.updateBinaryStream(s, i); }
  public void updateBinaryStream(String s, InputStream i, int j) throws SQLException
    { m_rs.updateBinaryStream(s, i, j); }
  public void updateBinaryStream(String s, InputStream i, long n) throws SQLException
    { m_rs.updateBinaryStream(s, i, n); }
  public void updateBinaryStream(int i, InputStream i2) throws SQLException
    { m_rs.updateBinaryStream(i, i2); }
  public void updateBinaryStream(int i, InputStream i2, int j) throws SQLException
    { m_rs.updateBinaryStream(i, i2, j); }
  public void updateBinaryStream(int i, InputStream i2, long n) throws SQLException
    { m_rs.updateBinaryStream(i, i2, n); }
  public void updateBlob(String s, Blob b) throws SQLException
    { m_rs.updateBlob(s, b); }
  public void updateBlob(String s, InputStream i) throws SQLException
    { m_rs.updateBlob(s, i); }
  public void updateBlob(String s, InputStream i, long n) throws SQLException
    { m_rs.updateBlob(s, i, n); }
  public void updateBlob(int i, Blob b) throws SQLException
    { m_rs.updateBlob(i, b); }
  public void updateBlob(int i, InputStream i2) throws SQLException
    { m_rs.updateBlob(i, i2); }
  public void updateBlob(int i, InputStream i2, long n) throws SQLException
    { m_rs.updateBlob(i, i2, n); }
  public void updateBoolean(String s, boolean b) throws SQLException
    { m_rs.updateBoolean(s, b); }
  public void updateBoolean(int i, boolean b) throws SQLException
    { m_rs.updateBoolean(i, b); }
  public void updateByte(String s, byte b) throws SQLException
    { m_rs.updateByte(s, b); }
  public void updateByte(int i, byte b) throws SQLException
    { m_rs.updateByte(i, b); }
  public void updateBytes(String s, byte[] bs) throws SQLException
    { m_rs.updateBytes(s, bs); }
  public void updateBytes(int i, byte[] bs) throws SQLException
    { m_rs.updateBytes(i, bs); }
  public void updateCharacterStream(String s, Reader r) throws SQLException
    { m_rs.updateCharacterStream(s, r); }
  public void updateCharacterStream(String s, Reader r, int i) throws SQLException
    { m_rs.updateCharacterStream(s, r, i); }
  public void updateCharacterStream(String s, Reader r, long n) throws SQLException
    { m_rs.updateCharacterStream(s, r, n); }
  public void updateCharacterStream(int i, Reader r) throws SQLException
    { m_rs.updateCharacterStream(i, r); }
  public void updateCharacterStream(int i, Reader r, int j) throws SQLException
    { m_rs.updateCharacterStream(i, r, j); }
  public void updateCharacterStream(int i, Reader r, long n) throws SQLException
    { m_rs.updateCharacterStream(i, r, n); }
  public void updateClob(String s, Clob c) throws SQLException
    { m_rs.updateClob(s, c); }
  public void updateClob(String s, Reader r) throws SQLException
    { m_rs.updateClob(s, r); }
  public void updateClob(String s, Reader r, long n) throws SQLException
    { m_rs.updateClob(s, r, n); }
  public void updateClob(int i, Clob c) throws SQLException
    { m_rs.updateClob(i, c); }
  public void updateClob(int i, Reader r) throws SQLException
    { m_rs.updateClob(i, r); }
  public void updateClob(int i, Reader r, long n) throws SQLException
    { m_rs.updateClob(i, r, n); }
  public void updateDate(String s, Date d) throws SQLException
    { m_rs.updateDate(s, d); }
  public void updateDate(int i, Date d) throws SQLException
    { m_rs.updateDate(i, d); }
  public void updateDouble(String s, double d) throws SQLException
    { m_rs.updateDouble(s, d); }
  public void updateDouble(int i, double d) throws SQLException
    { m_rs.updateDouble(i, d); }
  public void updateFloat(String s, float f) throws SQLException
    { m_rs.updateFloat(s, f); }
  public void updateFloat(int i, float f) throws SQLException
    { m_rs.updateFloat(i, f); }
  public void updateInt(String s, int i) throws SQLException
    { m_rs.updateInt(s, i); }
  public void updateInt(int i, int j) throws SQLException
    { m_rs.updateInt(i, j); }
  public void updateLong(String s, long n) throws SQLException
    { m_rs.updateLong(s, n); }
  public void updateLong(int i, long n) throws SQLException
    { m_rs.updateLong(i, n); }
  public void updateNCharacterStream(String s, Reader r) throws SQLException
    { m_rs.updateNCharacterStream(s, r); }
  public void updateNCharacterStream(String s, Reader r, long n) throws SQLException
    { m_rs.updateNCharacterStream(s, r, n); }
  public void updateNCharacterStream(int i, Reader r) throws SQLException
    { m_rs.updateNCharacterStream(i, r); }
  public void updateNCharacterStream(int i, Reader r, long n) throws SQLException
    { m_rs.updateNCharacterStream(i, r, n); }
  public void updateNClob(String s, NClob n) throws SQLException
    { m_rs.updateNClob(s, n); }
  public void updateNClob(String s, Reader r) throws SQLException
    { m_rs.updateNClob(s, r); }
  public void updateNClob(String s, Reader r, long n) throws SQLException
    { m_rs.updateNClob(s, r, n); }
  public void updateNClob(int i, NClob n) throws SQLException
    { m_rs.updateNClob(i, n); }
  public void updateNClob(int i, Reader r) throws SQLException
    { m_rs.updateNClob(i, r); }
  public void updateNClob(int i, Reader r, long n) throws SQLException
    { m_rs.updateNClob(i, r, n); }
  public void updateNString(String s, String s2) throws SQLException
    { m_rs.updateNString(s, s2); }
  public void updateNString(int i, String s) throws SQLException
    { m_rs.updateNString(i, s); }
  public void updateNull(String s) throws SQLException
    { m_rs.updateNull(s); }
  public void updateNull(int i) throws SQLException
    { m_rs.updateNull(i); }
  public void updateObject(String s, Object o) throws SQLException
    { m_rs.updateObject(s, o); }
  public void updateObject(String s, Object o, int i) throws SQLException
    { m_rs.updateObject(s, o, i); }
  public void updateObject(int i, Object o) throws SQLException
    { m_rs.updateObject(i, o); }
  public void updateObject(int i, Object o, int j) throws SQLException
    { m_rs.updateObject(i, o, j); }
  public void updateRef(String s, Ref r) throws SQLException
    { m_rs.updateRef(s, r); }
  public void updateRef(int i, Ref r) throws SQLException
    { m_rs.updateRef(i, r); }
  public void updateRow() throws SQLException
    { m_rs.updateRow(); }
  public void updateRowId(String s, RowId r) throws SQLException
    { m_rs.updateRowId(s, r); }
  public void updateRowId(int i, RowId r) throws SQLException
    { m_rs.updateRowId(i, r); }
  public void updateSQLXML(String s, SQLXML s2) throws SQLException
    { m_rs.updateSQLXML(s, s2); }
  public void updateSQLXML(int i, SQLXML s) throws SQLException
    { m_rs.updateSQLXML(i, s); }
  public void updateShort(String s, short s2) throws SQLException
    { m_rs.updateShort(s, s2); }
  public void updateShort(int i, short s) throws SQLException
    { m_rs.updateShort(i, s); }
  public void updateString(String s, String s2) throws SQLException
    { m_rs.updateString(s, s2); }
  public void updateString(int i, String s) throws SQLException
    { m_rs.updateString(i, s); }
  public void updateTime(String s, Time t) throws SQLException
    { m_rs.updateTime(s, t); }
  public void updateTime(int i, Time t) throws SQLException
    { m_rs.updateTime(i, t); }
  public void updateTimestamp(String s, Timestamp t) throws SQLException
    { m_rs.updateTimestamp(s, t); }
  public void updateTimestamp(int i, Timestamp t) throws SQLException
    { m_rs.updateTimestamp(i, t); }
  public boolean wasNull() throws SQLException
    { return m_rs.wasNull(); }
}

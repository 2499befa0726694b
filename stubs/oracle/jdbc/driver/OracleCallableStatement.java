/*
 * Stand-in for the vendor driver's callable statement: an H2 callable
 * statement with the OUT getters of the vendor customization (SQL value
 * classes, 8.0 LOBs, 7.x row addresses, cursors, custom datums and streams).
 * H2 gives OUT parameters from the result of a CALL, e.g. {? = call F(?)}.
 */
package oracle.jdbc.driver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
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

public class OracleCallableStatement extends OraclePreparedStatement
  implements CallableStatement
{
  private CallableStatement m_cs;
  // SQL type registered for each OUT parameter index
  private Hashtable m_outTypes = new Hashtable();

  OracleCallableStatement(OracleConnection conn, CallableStatement cs)
  {
    super(conn, cs);
    m_cs = cs;
  }

  public void registerOutParameter(int i, int sqlType) throws SQLException
  {
    m_cs.registerOutParameter(i, sqlType);
    m_outTypes.put(new Integer(i), new Integer(sqlType));
  }

  public void registerOutParameter(int i, int sqlType, int scale)
    throws SQLException
  {
    m_cs.registerOutParameter(i, sqlType, scale);
    m_outTypes.put(new Integer(i), new Integer(sqlType));
  }

  public void registerOutParameter(int i, int sqlType, String typeName)
    throws SQLException
  {
    m_cs.registerOutParameter(i, sqlType, typeName);
    m_outTypes.put(new Integer(i), new Integer(sqlType));
  }

  public REF getREF(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new REF(x); }
  public STRUCT getSTRUCT(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new STRUCT(x); }
  public ARRAY getARRAY(int i) throws SQLException
    { Array x = m_cs.getArray(i); return x == null ? null : new ARRAY(x); }
  public ROWID getROWID(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new ROWID(x); }
  public NUMBER getNUMBER(int i) throws SQLException
    { BigDecimal x = m_cs.getBigDecimal(i); return x == null ? null : new NUMBER(x); }
  public DATE getDATE(int i) throws SQLException
    { Timestamp x = m_cs.getTimestamp(i); return x == null ? null : new DATE(x); }
  public CHAR getCHAR(int i) throws SQLException
    { String x = m_cs.getString(i); return x == null ? null : new CHAR(x); }
  public RAW getRAW(int i) throws SQLException
    { byte[] x = m_cs.getBytes(i); return x == null ? null : new RAW(x); }
  public BFILE getBFILE(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new BFILE(x); }
  public BLOB getBLOB(int i) throws SQLException
    { Blob x = m_cs.getBlob(i); return x == null ? null : new BLOB(x); }
  public CLOB getCLOB(int i) throws SQLException
    { Clob x = m_cs.getClob(i); return x == null ? null : new CLOB(x); }

  public OracleBfile getBfile(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new OracleBfile(x); }
  public OracleRowid getRowid(int i) throws SQLException
    { Object x = m_cs.getObject(i); return x == null ? null : new OracleRowid(x); }
  public Blob getBlob(int i) throws SQLException
    { Blob x = m_cs.getBlob(i); return x == null ? null : new OracleBlob(x); }
  public Clob getClob(int i) throws SQLException
    { Clob x = m_cs.getClob(i); return x == null ? null : new OracleClob(x); }

  /**
   * An OUT parameter holding a result set. H2 gives a ROW value as a one-row
   * result set.
   */
  public ResultSet getCursor(int i) throws SQLException
    { return wrap(m_cs.getObject(i, ResultSet.class)); }

  public CustomDatum getCustomDatum(int i, CustomDatumFactory factory)
    throws SQLException
  {
    Datum d = OracleResultSet.toDatum(m_cs.getObject(i));
    return factory.create(d, ((Integer) m_outTypes.get(new Integer(i))).intValue());
  }

  /**
   * Scale -1 gives the value as stored.
   */
  public BigDecimal getBigDecimal(int i, int scale) throws SQLException
    { return scale == -1 ? m_cs.getBigDecimal(i) : m_cs.getBigDecimal(i, scale); }

  public InputStream getBinaryStream(int i) throws SQLException
  {
    byte[] x = m_cs.getBytes(i);
    return x == null ? null : new ByteArrayInputStream(x);
  }

  public InputStream getAsciiStream(int i) throws SQLException
    { return toStream(m_cs.getString(i), "US-ASCII"); }

  // Two bytes a character, high byte first
  public InputStream getUnicodeStream(int i) throws SQLException
    { return toStream(m_cs.getString(i), "UTF-16BE"); }

  private static InputStream toStream(String x, String charset)
    throws SQLException
  {
    if (x == null)
      return null;
    try
    {
      return new ByteArrayInputStream(x.getBytes(charset));
    }
    catch (UnsupportedEncodingException e)
    {
      throw new SQLException(e.toString());
    }
  }

  public Array getArray(String s) throws SQLException
    { return m_cs.getArray(s); }
  public Array getArray(int i) throws SQLException
    { return m_cs.getArray(i); }
  public BigDecimal getBigDecimal(String s) throws SQLException
    { return m_cs.getBigDecimal(s); }
  public BigDecimal getBigDecimal(int i) throws SQLException
    { return m_cs.getBigDecimal(i); }
  public Blob getBlob(String s) throws SQLException
    { return m_cs.getBlob(s); }
  public boolean getBoolean(String s) throws SQLException
    { return m_cs.getBoolean(s); }
  public boolean getBoolean(int i) throws SQLException
    { return m_cs.getBoolean(i); }
  public byte getByte(String s) throws SQLException
    { return m_cs.getByte(s); }
  public byte getByte(int i) throws SQLException
    { return m_cs.getByte(i); }
  public byte[] getBytes(String s) throws SQLException
    { return m_cs.getBytes(s); }
  public byte[] getBytes(int i) throws SQLException
    { return m_cs.getBytes(i); }
  public Reader getCharacterStream(String s) throws SQLException
    { return m_cs.getCharacterStream(s); }
  public Reader getCharacterStream(int i) throws SQLException
    { return m_cs.getCharacterStream(i); }
  public Clob getClob(String s) throws SQLException
    { return m_cs.getClob(s); }
  public Date getDate(String s) throws SQLException
    { return m_cs.getDate(s); }
  public Date getDate(String s, Calendar c) throws SQLException
    { return m_cs.getDate(s, c); }
  public Date getDate(int i) throws SQLException
    { return m_cs.getDate(i); }
  public Date getDate(int i, Calendar c) throws SQLException
    { return m_cs.getDate(i, c); }
  public double getDouble(String s) throws SQLException
    { return m_cs.getDouble(s); }
  public double getDouble(int i) throws SQLException
    { return m_cs.getDouble(i); }
  public float getFloat(String s) throws SQLException
    { return m_cs.getFloat(s); }
  public float getFloat(int i) throws SQLException
    { return m_cs.getFloat(i); }
  public int getInt(String s) throws SQLException
    { return m_cs.getInt(s); }
  public int getInt(int i) throws SQLException
    { return m_cs.getInt(i); }
  public long getLong(String s) throws SQLException
    { return m_cs.getLong(s); }
  public long getLong(int i) throws SQLException
    { return m_cs.getLong(i); }
  public Reader getNCharacterStream(String s) throws SQLException
    { return m_cs.getNCharacterStream(s); }
  public Reader getNCharacterStream(int i) throws SQLException
    { return m_cs.getNCharacterStream(i); }
  public NClob getNClob(String s) throws SQLException
    { return m_cs.getNClob(s); }
  public NClob getNClob(int i) throws SQLException
    { return m_cs.getNClob(i); }
  public String getNString(String s) throws SQLException
    { return m_cs.getNString(s); }
  public String getNString(int i) throws SQLException
    { return m_cs.getNString(i); }
  public Object getObject(String s) throws SQLException
    { return m_cs.getObject(s); }
  public Object getObject(String s, Class c) throws SQLException
    { return m_cs.getObject(s, c); }
  public Object getObject(String s, Map m) throws SQLException
    { return m_cs.getObject(s, m); }
  public Object getObject(int i) throws SQLException
    { return m_cs.getObject(i); }
  public Object getObject(int i, Class c) throws SQLException
    { return m_cs.getObject(i, c); }
  public Object getObject(int i, Map m) throws SQLException
    { return m_cs.getObject(i, m); }
  public Ref getRef(String s) throws SQLException
    { return m_cs.getRef(s); }
  public Ref getRef(int i) throws SQLException
    { return m_cs.getRef(i); }
  public RowId getRowId(String s) throws SQLException
    { return m_cs.getRowId(s); }
  public RowId getRowId(int i) throws SQLException
    { return m_cs.getRowId(i); }
  public SQLXML getSQLXML(String s) throws SQLException
    { return m_cs.getSQLXML(s); }
  public SQLXML getSQLXML(int i) throws SQLException
    { return m_cs.getSQLXML(i); }
  public short getShort(String s) throws SQLException
    { return m_cs.getShort(s); }
  public short getShort(int i) throws SQLException
    { return m_cs.getShort(i); }
  public String getString(String s) throws SQLException
    { return m_cs.getString(s); }
  public String getString(int i) throws SQLException
    { return m_cs.getString(i); }
  public Time getTime(String s) throws SQLException
    { return m_cs.getTime(s); }
  public Time getTime(String s, Calendar c) throws SQLException
    { return m_cs.getTime(s, c); }
  public Time getTime(int i) throws SQLException
    { return m_cs.getTime(i); }
  public Time getTime(int i, Calendar c) throws SQLException
    { return m_cs.getTime(i, c); }
  public Timestamp getTimestamp(String s) throws SQLException
    { return m_cs.getTimestamp(s); }
  public Timestamp getTimestamp(String s, Calendar c) throws SQLException
    { return m_cs.getTimestamp(s, c); }
  public Timestamp getTimestamp(int i) throws SQLException
    { return m_cs.getTimestamp(i); }
  public Timestamp getTimestamp(int i, Calendar c) throws SQLException
    { return m_cs.getTimestamp(i, c); }
  public URL getURL(String s) throws SQLException
    { return m_cs.getURL(s); }
  public URL getURL(int i) throws SQLException
    { return m_cs.getURL(i); }
  public void registerOutParameter(String s, int i) throws SQLException
    { m_cs.registerOutParameter(s, i); }
  public void registerOutParameter(String s, int i, String s2) throws SQLException
    { m_cs.registerOutParameter(s, i, s2); }
  public void registerOutParameter(String s, int i, int j) throws SQLException
    { m_cs.registerOutParameter(s, i, j); }
  public void setAsciiStream(String s, InputStream i) throws SQLException
    { m_cs.setAsciiStream(s, i); }
  public void setAsciiStream(String s, InputStream i, int j) throws SQLException
    { m_cs.setAsciiStream(s, i, j); }
  public void setAsciiStream(String s, InputStream i, long n) throws SQLException
    { m_cs.setAsciiStream(s, i, n); }
  public void setBigDecimal(String s, BigDecimal b) throws SQLException
    { m_cs.setBigDecimal(s, b); }
  public void setBinaryStream(String s, InputStream i) throws SQLException
    { m_cs.setBinaryStream(s, i); }
  public void setBinaryStream(String s, InputStream i, int j) throws SQLException
    { m_cs.setBinaryStream(s, i, j); }
  public void setBinaryStream(String s, InputStream i, long n) throws SQLException
    { m_cs.setBinaryStream(s, i, n); }
  public void setBlob(String s, Blob b) throws SQLException
    { m_cs.setBlob(s, b); }
  public void setBlob(String s, InputStream i) throws SQLException
    { m_cs.setBlob(s, i); }
  public void setBlob(String s, InputStream i, long n) throws SQLException
    { m_cs.setBlob(s, i, n); }
  public void setBoolean(String s, boolean b) throws SQLException
    { m_cs.setBoolean(s, b); }
  public void setByte(String s, byte b) throws SQLException
    { m_cs.setByte(s, b); }
  public void setBytes(String s, byte[] bs) throws SQLException
    { m_cs.setBytes(s, bs); }
  public void setCharacterStream(String s, Reader r) throws SQLException
    { m_cs.setCharacterStream(s, r); }
  public void setCharacterStream(String s, Reader r, int i) throws SQLException
    { m_cs.setCharacterStream(s, r, i); }
  public void setCharacterStream(String s, Reader r, long n) throws SQLException
    { m_cs.setCharacterStream(s, r, n); }
  public void setClob(String s, Clob c) throws SQLException
    { m_cs.setClob(s, c); }
  public void setClob(String s, Reader r) throws SQLException
    { m_cs.setClob(s, r); }
  public void setClob(String s, Reader r, long n) throws SQLException
    { m_cs.setClob(s, r, n); }
  public void setDate(String s, Date d) throws SQLException
    { m_cs.setDate(s, d); }
  public void setDate(String s, Date d, Calendar c) throws SQLException
    { m_cs.setDate(s, d, c); }
  public void setDouble(String s, double d) throws SQLException
    { m_cs.setDouble(s, d); }
  public void setFloat(String s, float f) throws SQLException
    { m_cs.setFloat(s, f); }
  public void setInt(String s, int i) throws SQLException
    { m_cs.setInt(s, i); }
  public void setLong(String s, long n) throws SQLException
    { m_cs.setLong(s, n); }
  public void setNCharacterStream(String s, Reader r) throws SQLException
    { m_cs.setNCharacterStream(s, r); }
  public void setNCharacterStream(String s, Reader r, long n) throws SQLException
    { m_cs.setNCharacterStream(s, r, n); }
  public void setNClob(String s, NClob n) throws SQLException
    { m_cs.setNClob(s, n); }
  public void setNClob(String s, Reader r) throws SQLException
    { m_cs.setNClob(s, r); }
  public void setNClob(String s, Reader r, long n) throws SQLException
    { m_cs.setNClob(s, r, n); }
  public void setNString(String s, String s2) throws SQLException
    { m_cs.setNString(s, s2); }
  public void setNull(String s, int i) throws SQLException
    { m_cs.setNull(s, i); }
  public void setNull(String s, int i, String s2) throws SQLException
    { m_cs.setNull(s, i, s2); }
  public void setObject(String s, Object o) throws SQLException
    { m_cs.setObject(s, o); }
  public void setObject(String s, Object o, int i) throws SQLException
    { m_cs.setObject(s, o, i); }
  public void setObject(String s, Object o, int i, int j) throws SQLException
    { m_cs.setObject(s, o, i, j); }
  public void setRowId(String s, RowId r) throws SQLException
    { m_cs.setRowId(s, r); }
  public void setSQLXML(String s, SQLXML s2) throws SQLException
    { m_cs.setSQLXML(s, s2); }
  public void setShort(String s, short s2) throws SQLException
    { m_cs.setShort(s, s2); }
  public void setString(String s, String s2) throws SQLException
    { m_cs.setString(s, s2); }
  public void setTime(String s, Time t) throws SQLException
    { m_cs.setTime(s, t); }
  public void setTime(String s, Time t, Calendar c) throws SQLException
    { m_cs.setTime(s, t, c); }
  public void setTimestamp(String s, Timestamp t) throws SQLException
    { m_cs.setTimestamp(s, t); }
  public void setTimestamp(String s, Timestamp t, Calendar c) throws SQLException
    { m_cs.setTimestamp(s, t, c); }
  public void setURL(String s, URL u) throws SQLException
    { m_cs.setURL(s, u); }
  public boolean wasNull() throws SQLException
    { return m_cs.wasNull(); }
}

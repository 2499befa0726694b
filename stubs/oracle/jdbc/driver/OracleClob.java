/*
 * Stand-in for the vendor driver's character large object of 8.0 drivers:
 * the database's java.sql.Clob under the driver's own class.
 */
package oracle.jdbc.driver;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public class OracleClob implements Clob
{
  Clob m_clob;

  OracleClob(Clob clob)
  {
    m_clob = clob;
  }

  public void free() throws SQLException
    { m_clob.free(); }
  public InputStream getAsciiStream() throws SQLException
    { return m_clob.getAsciiStream(); }
  public Reader getCharacterStream() throws SQLException
    { return m_clob.getCharacterStream(); }
  public Reader getCharacterStream(long n, long n2) throws SQLException
    { return m_clob.getCharacterStream(n, n2); }
  public String getSubString(long n, int i) throws SQLException
    { return m_clob.getSubString(n, i); }
  public long length() throws SQLException
    { return m_clob.length(); }
  public long position(Clob c, long n) throws SQLException
    { return m_clob.position(c, n); }
  public long position(String s, long n) throws SQLException
    { return m_clob.position(s, n); }
  public OutputStream setAsciiStream(long n) throws SQLException
    { return m_clob.setAsciiStream(n); }
  public Writer setCharacterStream(long n) throws SQLException
    { return m_clob.setCharacterStream(n); }
  public int setString(long n, String s) throws SQLException
    { return m_clob.setString(n, s); }
  public int setString(long n, String s, int i, int j) throws SQLException
    { return m_clob.setString(n, s, i, j); }
  public void truncate(long n) throws SQLException
    { m_clob.truncate(n); }
}

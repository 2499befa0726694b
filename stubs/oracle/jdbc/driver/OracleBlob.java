/*
 * Stand-in for the vendor driver's binary large object of 8.0 drivers: the
 * database's java.sql.Blob under the driver's own class.
 */
package oracle.jdbc.driver;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class OracleBlob implements Blob
{
  Blob m_blob;

  OracleBlob(Blob blob)
  {
    m_blob = blob;
  }

  public void free() throws SQLException
    { m_blob.free(); }
  public InputStream getBinaryStream() throws SQLException
    { return m_blob.getBinaryStream(); }
  public InputStream getBinaryStream(long n, long n2) throws SQLException
    { return m_blob.getBinaryStream(n, n2); }
  public byte[] getBytes(long n, int i) throws SQLException
    { return m_blob.getBytes(n, i); }
  public long length() throws SQLException
    { return m_blob.length(); }
  public long position(Blob b, long n) throws SQLException
    { return m_blob.position(b, n); }
  public long position(byte[] bs, long n) throws SQLException
    { return m_blob.position(bs, n); }
  public OutputStream setBinaryStream(long n) throws SQLException
    { return m_blob.setBinaryStream(n); }
  public int setBytes(long n, byte[] bs) throws SQLException
    { return m_blob.setBytes(n, bs); }
  public int setBytes(long n, byte[] bs, int i, int j) throws SQLException
    { return m_blob.setBytes(n, bs, i, j); }
  public void truncate(long n) throws SQLException
    { m_blob.truncate(n); }
}

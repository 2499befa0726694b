/*
 * Adapts a JDBC ResultSet to the runtime result set calls, with 1-based indexes. On close it can
 * also close the statement that produced it.
 */
package sqlj.runtime.profile.ref;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;

/**
 * A runtime result set over a JDBC result set.
 */
public class RTResultSetJDBC implements RTResultSet
{
  private ResultSet m_rs;
  /**
   * The released statement that produced the result set; closed with it.
   */
  Statement m_stmt;

  public RTResultSetJDBC(ResultSet rs)
  {
    m_rs = rs;
  }

  public ResultSet getJDBCResultSet()
  {
    return m_rs;
  }

  public int getColumnCount() throws SQLException
  {
    return m_rs.getMetaData().getColumnCount();
  }

  public int findColumn(String name) throws SQLException
  {
    // Compares column labels to name ignoring case and returns the first matching 1-based index.
    // The return of -1 is reached only if raise_INVALID_COLUMN_NAME returns.
    ResultSetMetaData md = m_rs.getMetaData();
    int count = md.getColumnCount();
    for (int i = 1; i <= count; i++)
      if (md.getColumnLabel(i).equalsIgnoreCase(name))
        return i;
    RuntimeRefErrors.raise_INVALID_COLUMN_NAME(name);
    return -1;
  }

  public boolean next() throws SQLException
  {
    return m_rs.next();
  }

  /**
   * The result set is closed before its statement. m_stmt is non-null only after
   * JDBCStatement.releaseStatement has handed its statement over.
   */
  public void close() throws SQLException
  {
    m_rs.close();
    if (m_stmt != null)
      m_stmt.close();
  }

  public String getString(int ndx) throws SQLException
  {
    return m_rs.getString(ndx);
  }

  public int getIntNoNull(int ndx) throws SQLException
  {
    // getInt returns 0 for SQL NULL, so wasNull separates NULL from a real 0, and NULL is raised
    // rather than returned as 0.
    int x = m_rs.getInt(ndx);
    if (m_rs.wasNull())
      RuntimeRefErrors.raise_NULL_INTO_PRIMITIVE(ndx);
    return x;
  }

  public Integer getIntWrapper(int ndx) throws SQLException
  {
    int x = m_rs.getInt(ndx);
    // An SQL NULL gives a null wrapper here instead of an error.
    return m_rs.wasNull() ? null : new Integer(x);
  }

  public BigDecimal getBigDecimal(int ndx) throws SQLException
  {
    return m_rs.getBigDecimal(ndx);
  }

  public Object getObject(int ndx, Class type) throws SQLException
  {
    return m_rs.getObject(ndx, type);
  }
}

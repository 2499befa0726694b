/*
 * Decorator base class for runtime result sets: every call is forwarded unchanged to the wrapped
 * result set. Subclasses override single calls and reach the rest through this class.
 */
package sqlj.runtime.profile.ref;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

/**
 * A result set that hands every call on to a wrapped result set; subclasses override some of them.
 */
public class RTResultSetWrapper implements RTResultSet
{
  /**
   * Every method dereferences this field, so it must not be null.
   */
  private RTResultSet m_rs;

  public RTResultSetWrapper(RTResultSet rs)
  {
    m_rs = rs;
  }

  /**
   * Exposes the inner result set, so that code holding the wrapper can call it directly and bypass
   * any overrides.
   */
  public RTResultSet getWrappedRTResultSet()
  {
    return m_rs;
  }

  public ResultSet getJDBCResultSet() throws SQLException
  {
    return m_rs.getJDBCResultSet();
  }

  public int getColumnCount() throws SQLException
  {
    return m_rs.getColumnCount();
  }

  public int findColumn(String name) throws SQLException
  {
    return m_rs.findColumn(name);
  }

  public boolean next() throws SQLException
  {
    return m_rs.next();
  }

  public void close() throws SQLException
  {
    m_rs.close();
  }

  public String getString(int ndx) throws SQLException
  {
    return m_rs.getString(ndx);
  }

  public int getIntNoNull(int ndx) throws SQLException
  {
    return m_rs.getIntNoNull(ndx);
  }

  public Integer getIntWrapper(int ndx) throws SQLException
  {
    return m_rs.getIntWrapper(ndx);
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

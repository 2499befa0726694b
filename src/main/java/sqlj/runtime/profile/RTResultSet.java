/*
 * The result set that a connected profile's statements give back. It exposes the JDBC result set
 * and typed column reads by 1-based index, with findColumn turning names into indexes. For int
 * columns, getIntNoNull and getIntWrapper are two ways to handle SQL NULL.
 */
package sqlj.runtime.profile;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A result set of a connected profile. Column indexes are 1-based.
 */
public interface RTResultSet
{
  public ResultSet getJDBCResultSet() throws SQLException;

  /**
   * Valid column indexes run from 1 to this count.
   */
  public int getColumnCount() throws SQLException;

  /**
   * Returns the index of the named column (case-insensitive); an unknown name raises an error.
   */
  public int findColumn(String name) throws SQLException;

  public boolean next() throws SQLException;

  public void close() throws SQLException;

  public String getString(int ndx) throws SQLException;

  /**
   * Returns an int; SQL NULL raises an error.
   */
  public int getIntNoNull(int ndx) throws SQLException;

  /**
   * Returns an Integer; SQL NULL gives null.
   */
  public Integer getIntWrapper(int ndx) throws SQLException;

  public BigDecimal getBigDecimal(int ndx) throws SQLException;

  public Object getObject(int ndx, Class type) throws SQLException;
}

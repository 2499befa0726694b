/*
 * Forwards cursor movement, column lookup and closing to the wrapped RTResultSet, which subclasses
 * also read columns from through the protected field.
 */
package sqlj.runtime.ref;

import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.ResultSetIterator;
import sqlj.runtime.profile.RTResultSet;

/**
 * Base class of iterators: subclasses find their columns with findColumn and read them from
 * resultSet.
 */
public class ResultSetIterImpl implements ResultSetIterator
{
  protected RTResultSet resultSet;

  public ResultSetIterImpl(RTResultSet resultSet)
  {
    this.resultSet = resultSet;
  }

  public int findColumn(String name) throws SQLException
  {
    return resultSet.findColumn(name);
  }

  public boolean next() throws SQLException
  {
    return resultSet.next();
  }

  public void close() throws SQLException
  {
    resultSet.close();
  }

  public ResultSet getResultSet() throws SQLException
  {
    // Exposes the underlying JDBC result set; its cursor is the one next() moves.
    return resultSet.getJDBCResultSet();
  }
}

/*
 * Named SQLJ iterator exposing the ARG_COUNT column of a result set as an int.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

class SqlCountIter extends ResultSetIterImpl implements NamedIterator
{
  public SqlCountIter(RTResultSet resultSet) throws SQLException
  { super(resultSet); }

  /**
   * Resolved once by name after super(resultSet) has stored the result set.
   */
  private int ARG_COUNTNdx = findColumn("ARG_COUNT") ;
  public int ARG_COUNT() throws SQLException
  { return resultSet.getIntNoNull(ARG_COUNTNdx); }
}

/*
 * Named SQLJ iterator exposing the TYPE_NAME column of a result set as a String.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

class SqlNameIter extends ResultSetIterImpl implements NamedIterator {
  public SqlNameIter(RTResultSet resultSet) throws SQLException
  { super(resultSet); }

  /**
   * Resolved once by name after super(resultSet) has stored the result set.
   */
  private int TYPE_NAMENdx = findColumn("TYPE_NAME") ;
  public String TYPE_NAME() throws SQLException
  { return resultSet.getString(TYPE_NAMENdx); }
}

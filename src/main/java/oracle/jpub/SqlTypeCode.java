/*
 * Named iterator over one TYPECODE column: its index is resolved by name once at construction, and
 * TYPECODE reads the current row as a string.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

class SqlTypeCode extends ResultSetIterImpl implements NamedIterator
{
  public SqlTypeCode(RTResultSet resultSet) throws SQLException
  {
    super(resultSet);
  }

  private int TYPECODENdx=findColumn("TYPECODE");

  public String TYPECODE() throws SQLException
  {
    return resultSet.getString(TYPECODENdx);
  }

}

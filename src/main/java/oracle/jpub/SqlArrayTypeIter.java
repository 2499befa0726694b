/*
 * Named SQLJ iterator over the element-type query result. The constructor resolves the
 * ELEM_TYPE_NAME, ELEM_TYPE_OWNER and ELEM_TYPE_MOD columns to indexes once, and each accessor
 * reads its column from the current row as a string.
 */
package oracle.jpub;

import java.sql.SQLException;

// named iterator for obtaining the element type of an array type
//
class SqlArrayTypeIter extends sqlj.runtime.ref.ResultSetIterImpl
    implements sqlj.runtime.NamedIterator
{
  public SqlArrayTypeIter(sqlj.runtime.profile.RTResultSet resultSet) throws SQLException 
  {
    super(resultSet);
    // Columns are located by name, so their order in the query does not matter.
    ELEM_TYPE_NAMENdx = findColumn("ELEM_TYPE_NAME");
    ELEM_TYPE_OWNERNdx = findColumn("ELEM_TYPE_OWNER");
    ELEM_TYPE_MODNdx = findColumn("ELEM_TYPE_MOD");
  }

  private int ELEM_TYPE_NAMENdx;

  public String
    ELEM_TYPE_NAME()
    throws SQLException
    { return resultSet.getString(ELEM_TYPE_NAMENdx); }
    
  private int ELEM_TYPE_OWNERNdx;

  public String
    ELEM_TYPE_OWNER()
    throws SQLException
    { return resultSet.getString(ELEM_TYPE_OWNERNdx); }
    
  private int ELEM_TYPE_MODNdx;

  public String
    ELEM_TYPE_MOD()
    throws SQLException
    { return resultSet.getString(ELEM_TYPE_MODNdx); }
}

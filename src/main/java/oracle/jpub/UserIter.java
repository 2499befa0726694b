/*
 * Wraps a SQLJ result set as a named iterator with one string column, USER, whose index is looked
 * up once by name and reused by the accessor.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

// **********************************************************************
// Table Iterator
// **********************************************************************

class UserIter extends ResultSetIterImpl implements NamedIterator 
{
    public UserIter(RTResultSet resultSet) throws SQLException
    {
        // Field initializers run after this call, so findColumn for USER sees the stored result
        // set.
        super(resultSet);
    }

    // Column Number
    private int USERNdx = findColumn("USER");

    // Column accessor method
    public java.lang.String USER() throws SQLException { return
resultSet.getString(USERNdx); }
}

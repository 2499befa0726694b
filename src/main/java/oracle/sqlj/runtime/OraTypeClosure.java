package oracle.sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.profile.ref.RTCallableStatement;

/**
 * Oracle resource for SQLJ runtime package.
 * OraTypeClosure.java
 */
public class OraTypeClosure
{
  /**
   * This class has no state, so one shared instance can back any statement or result set.
   */
  public static final OraTypeClosure DEFAULT_CLOSURE =
     new OraTypeClosure();

  /**
   * Retrieve an object of type 'objectType', from
   * position 'columnIndex' in result set 'rs', which
   * is known to contain data of type 'oraType'.
   *
   * @param rs The result set from which the object should be retrieved
   * @param columnIndex The position in 'rs' of the object
   * @param objectType The required object type
   * @param oraType The type of the corresponding column
   */
  public Object
  getObject(OraRTResultSet rs,
            int columnIndex,
            Class objectType,
            OraTypeInfo oraType)
  throws SQLException
  {
    // This goes to the wrapped result set, not to rs itself. OraRTResultSet.getObject picks a
    // closure and calls here, so calling rs.getObject would recurse without end.
    return rs.getWrappedRTResultSet().getObject(columnIndex, objectType);
  }

  /**
   * Register an output parameter corresponding to
   * type 'oraType' at position 'paramIndex' in statement
   * 'stmt'. This method will be invoked on the appropriate
   * type closure by OraRTStatement.registerOutParameter(); the
   * default implementation of this method registers the parameter
   * using the basic SQL type for that parameter.
   *
   * @param stmt The statement on which registration
   * takes place
   * @param paramIndex The index of the parameter in 'stmt'
   * @param oraType The type of the corresponding parameter
   */

  public void
  registerParameter(OraRTStatement stmt,
                    int paramIndex,
                    OraTypeInfo oraType)
  throws SQLException
  {
    // delegate to the runtime callable statement

    RTCallableStatement cs = stmt.getRTCallableStatement();

    // obtain the SQL type for the specified type info
    int sqlType = oraType.getTypeInfo().getSQLType();
    // The SQL type comes from the base TypeInfo, not from OraTypeInfo.getSQLType(). The callable
    // statement is null unless the statement has type 4.
    cs.registerOutParameter(paramIndex, sqlType);
  }

  /**
   * Set an object of type 'oraType' to position 'paramIndex' in
   * statement 'stmt'.
   * 
   * @param stmt The statement on which the object should be set
   * @param paramIndex The position in 'stmt' of the object
   * @param x The value to set
   * @param oraType The type of the corresponding parameter
   */

  public void
  setObject(OraRTStatement stmt,
            int paramIndex,
            Object x,
            OraTypeInfo oraType)
  throws SQLException
  {
    // delegate to Runtime Statement
    stmt.getWrappedRTStatement().setObject(paramIndex, x);
  }

  /**
   * Retrieve an object of type 'objectType', from
   * position 'paramIndex' in statement 'stmt', which
   * is known to contain data of type 'oraType'.
   * 
   * @param stmt The statement from which the object should be retrieved
   * @param paramIndex The position in 'stmt' of the object
   * @param objectType The required object type
   * @param oraType The type of the corresponding parameter
   */
  public Object
  getObject(OraRTStatement stmt,
            int paramIndex,
            Class objectType,
            OraTypeInfo oraType)
  throws SQLException
  {
    // delegate to Runtime Statement
    return stmt.getWrappedRTStatement().getObject(paramIndex, objectType);
  }
}

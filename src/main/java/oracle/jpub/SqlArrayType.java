/*
 * Represents a SQL collection type and looks up its element type in the database while the object
 * is being built. A field initializer calls makeElementType, which runs a SQLJ query on the
 * default connection context with the schema and type name. It reads the first row through
 * SqlArrayTypeIter and registers the element type with SqlType.addSqlDBType. getComponentType then
 * returns that type.
 */
package oracle.jpub;

import java.sql.SQLException;

/** 
 * This class represents an actual Oracle SQL &lt;ARRAY&gt; type.
 */


public class SqlArrayType extends SqlType
{
  public SqlArrayType(SqlName sqlName) throws SQLException
  {
    super(sqlName, java.sql.Types.ARRAY);
  }

  /**
   * Field initializers run after the super constructor, so getSqlName already holds the name here;
   * a failed lookup makes the constructor throw SQLException.
   */
  private Type m_elementType = makeElementType();

  public boolean isArray() { return true; }

  public Type getComponentType() { return m_elementType; }

  // looks up the element type of this array type in the database
  private SqlType makeElementType() throws SQLException
  {
    SqlName sqlName = getSqlName();
    String schema= sqlName.getSchemaName();
    String type= sqlName.getTypeName();
    
    SqlType result = null;
    SqlArrayTypeIter sati;
     {
        sqlj.runtime.ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
        // If no default connection context or execution context exists, the SQLJ runtime raises an
        // error before any query runs.
        if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
        if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        String __sJT_1 = schema;
String __sJT_2 = type;
        // Registration, binding and execution happen while holding the execution context's lock,
        // and the statement is released even if execution fails.
        synchronized (__sJT_execCtx)
        {
          sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, SqlArrayType_SJProfileKeys.getKey(0), 0);
          try
          {
            // The schema is bound first and the type name second.
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setString(2, __sJT_2);
            sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            sati = new SqlArrayTypeIter(__sJT_result);
          }
          finally
          {
            __sJT_execCtx.releaseStatement();
          }
        }
     }
    
    try {
    // Only the first row is read, and any further rows are ignored.
    if (sati.next())
    {
       String   elemTypeName= sati.ELEM_TYPE_NAME();
       String   elemSchemaName= sati.ELEM_TYPE_OWNER();
       String   elemTypeMod= sati.ELEM_TYPE_MOD();

       result= SqlType.addSqlDBType(elemSchemaName, elemTypeName, elemTypeMod);
    }
    } finally {
      // The iterator is closed whether or not reading the row succeeds.
      sati.close();
    }
    // An empty result, or a null from addSqlDBType, is reported as an SQLException.
    if (result == null)
      throw new SQLException("type "+sqlName+"not found");

    return result;
    
  }    
}

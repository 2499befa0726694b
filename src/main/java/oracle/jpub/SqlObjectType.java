/*
 * Reads the metadata of a SQL object type by running numbered statements of one SQLJ profile on
 * the default connection context. Each query method follows the same order: get the connection and
 * its execution context, register a statement under profile key 0, bind the schema and type name
 * (plus a method number for statements 2 and 3), execute, wrap the result set in the matching
 * SqlTypeWithMethods iterator, and release the statement. The methods keep no state of their own
 * between calls.
 */
package oracle.jpub;

import java.sql.SQLException;
import java.sql.Types;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

public class SqlObjectType extends SqlTypeWithMethods {
  /**
   * Registers the name with the STRUCT type code from java.sql.Types.
   */
  public SqlObjectType(SqlName sqlName) throws SQLException{
    super(sqlName, Types.STRUCT);
  }

  // Runs statement 0 of the profile with the schema and type name
  protected SqlTypeWithMethods.fieldIter getFieldIter(String schema,
                                                      String name
                                                      ) throws SQLException
  {
       // Statements run on DefaultContext's default connection, which must be set beforehand; a
       // null one is reported through RuntimeRefErrors.
       ConnectionContext connCtx = DefaultContext.getDefaultContext();
       if (connCtx == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
       // The execution context carries the registered statement between registerStatement,
       // executeQuery and releaseStatement.
       ExecutionContext execCtx = connCtx.getExecutionContext();
       if (execCtx == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
       String schemaParam = schema;
       String nameParam = name;
       SqlTypeWithMethods.fieldIter sfi;
       // Locking the shared execution context keeps another thread from registering its own
       // statement between this registration and the release.
       synchronized(execCtx) {
         // Key 0 selects the profile and the last argument selects statement 0 inside it.
         RTStatement stmt
            = execCtx.registerStatement(connCtx,SqlObjectType_SJProfileKeys.getKey(0), 0) ;
         try {
           // Parameters are bound by 1-based position: schema first, then type name.
           stmt.setString(1, schemaParam);
           stmt.setString(2, nameParam);
           RTResultSet result = execCtx.executeQuery();
           // The iterator wraps the returned result set and is created before the statement is
           // released.
           sfi = new SqlTypeWithMethods.fieldIter(result);
         } finally {
           // Runs even when binding or execution throws, so the execution context is not left
           // holding this statement.
           execCtx.releaseStatement();
         }
       }
    return sfi;
  }

  // Runs statement 1 of the profile with the schema and type name
  protected SqlTypeWithMethods.methodIter getMethodIter(String schema,
                                                        String name
                                                        ) throws SQLException
  {
       ConnectionContext connCtx = DefaultContext.getDefaultContext();
       if (connCtx == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
       ExecutionContext execCtx = connCtx.getExecutionContext();
       if (execCtx == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
       String schemaParam = schema;
       String nameParam = name;
       SqlTypeWithMethods.methodIter smi;
       synchronized(execCtx) {
         RTStatement stmt
            = execCtx.registerStatement(connCtx,SqlObjectType_SJProfileKeys.getKey(0), 1) ;
         try {
           stmt.setString(1, schemaParam);
           stmt.setString(2, nameParam);
           RTResultSet result = execCtx.executeQuery();
           smi = new SqlTypeWithMethods.methodIter(result);
         } finally {
           execCtx.releaseStatement();
         }
       }
    return smi;
  }

  // Runs statement 2 of the profile with the schema, type name and method number
  protected SqlTypeWithMethods.resultIter getResultIter
       (String schema,
        String name,
        String method,
        Integer methodNo) throws SQLException
  {
       ConnectionContext connCtx = DefaultContext.getDefaultContext();
       if (connCtx == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
       ExecutionContext execCtx = connCtx.getExecutionContext();
       if (execCtx == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
       String schemaParam = schema;
       String nameParam = name;
       Integer methodNoParam = methodNo;
       SqlTypeWithMethods.resultIter sri;
       synchronized(execCtx) {
         RTStatement stmt
            = execCtx.registerStatement(connCtx,SqlObjectType_SJProfileKeys.getKey(0), 2) ;
         try {
           stmt.setString(1, schemaParam);
           stmt.setString(2, nameParam);
           // The method number is passed as an Integer and bound with setIntWrapper as the third
           // parameter.
           stmt.setIntWrapper(3, methodNoParam);
           RTResultSet result = execCtx.executeQuery();
           sri = new SqlTypeWithMethods.resultIter(result);
         } finally {
           execCtx.releaseStatement();
         }
       }
    return sri;
  }

  // Runs statement 3 of the profile with the schema, type name and method number
  protected SqlTypeWithMethods.paramIter getParamIter
       (String schema,
        String name,
        String method,
        Integer methodNo) throws SQLException
  {
       ConnectionContext connCtx = DefaultContext.getDefaultContext();
       if (connCtx == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
       ExecutionContext execCtx = connCtx.getExecutionContext();
       if (execCtx == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
       String schemaParam = schema;
       String nameParam = name;
       Integer methodNoParam = methodNo;
       SqlTypeWithMethods.paramIter spi;
       synchronized(execCtx) {
         RTStatement stmt
            = execCtx.registerStatement(connCtx,SqlObjectType_SJProfileKeys.getKey(0), 3) ;
         try {
           stmt.setString(1, schemaParam);
           stmt.setString(2, nameParam);
           stmt.setIntWrapper(3, methodNoParam);
           RTResultSet result = execCtx.executeQuery();
           spi = new SqlTypeWithMethods.paramIter(result);
         } finally {
           execCtx.releaseStatement();
         }
       }
    return spi;
  }
}

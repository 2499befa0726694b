/*
 * Reads the top-level methods of a schema through the same SQLJ steps SqlPackageType uses: default
 * connection context, locked execution context, a numbered profile entry, string binds, a query
 * and a result set wrapped in an iterator. Each statement is released in a finally block. Unlike
 * the package version, no method here binds the package name, so the packageName argument never
 * reaches a statement. The type name passed to getMethodIter is not bound either.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

/** A type in the Sql Reflection representing top-level methods. */
public class SqlToplevelType extends SqlTypeWithMethods
{
    /**
     * Returns true, as SqlPackageType does; the constructor also reuses OracleTypes.PACKAGE.
     */
    public boolean isPackage()  { return true; }
    public SqlToplevelType (SqlName name) throws SQLException
    {
        super (name, OracleTypes.PACKAGE);
    }
    
    protected fieldIter getFieldIter (String schemaName, String packageName)
    {
        // Top-level methods have no fields here; any input yields null.
        return null;
    }
    
    protected methodIter getMethodIter (String schemaName, String typeName) throws SQLException
    {
        {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                // Profile entry 0 binds only the schema, so typeName is unused.
                RTStatement stmt = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 0);
                try {
                    stmt.setString(1, schemaName);
                    RTResultSet rs = ec.executeQuery();
                    return new methodIter(rs);
                }
                finally {
                    // Runs whether the query throws or returns, so the registered statement is
                    // released on every path.
                    ec.releaseStatement();
                }
            }
        }
    }

    protected resultIter getResultIter (String schemaName, String packageName,
                                        String methodName, Integer overload) throws SQLException
    {
        // A null overload uses entry 1 with schema and method; otherwise entry 2 binds schema,
        // then the overload at index 2 and the method at index 3. For example, overload 1 for
        // method F binds schema, 1, F.
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 1);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, methodName);
                    RTResultSet rs = ec.executeQuery();
                    return new resultIter(rs);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
        else {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 2);
                try {
                    stmt.setString(1, schemaName);
                    // The overload comes before the method name here, the reverse of
                    // getParamIter's entry 4; each order has to match its own statement's
                    // placeholders.
                    stmt.setIntWrapper(2, overload);
                    stmt.setString(3, methodName);
                    RTResultSet rs = ec.executeQuery();
                    return new resultIter(rs);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }

    protected paramIter getParamIter (String schemaName, String packageName,
                                      String methodName, Integer overload) throws SQLException
    {
        // Entry 3 binds schema and method; entry 4 adds the overload third, after the method name.
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 3);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, methodName);
                    RTResultSet rs = ec.executeQuery();
                    return new paramIter(rs);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
        else {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 4);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, methodName);
                    stmt.setIntWrapper(3, overload);
                    RTResultSet rs = ec.executeQuery();
                    return new paramIter(rs);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }
}

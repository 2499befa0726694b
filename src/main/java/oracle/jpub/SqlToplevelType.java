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
     * Top-level methods are handled like package members, so this also reports true.
     */
    public boolean isPackage()  { return true; }
    public SqlToplevelType (SqlName name) throws SQLException
    {
        super (name, OracleTypes.PACKAGE);
    }
    
    /**
     * There are no fields for top-level methods; callers receive null.
     */
    protected fieldIter getFieldIter (String schemaName, String packageName)
    {
        return null;
    }
    
    /**
     * Only the schema is bound to statement 0; typeName is not used, so every top-level method in
     * the schema is listed.
     */
    protected methodIter getMethodIter (String schemaName, String typeName) throws SQLException
    {
        {
            // A default connection context must be set first, or the runtime raises an error.
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$1 = schemaName;
            // Keeps register, execute and release on this context from interleaving with other
            // threads.
            synchronized (ec) {
                RTStatement stmt$1 = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 0);
                try {
                    stmt$1.setString(1, schemaName$1);
                    RTResultSet rs$1 = ec.executeQuery();
                    return new methodIter(rs$1);
                }
                finally {
                    // Runs even when binding or execution fails, so the statement is always
                    // released.
                    ec.releaseStatement();
                }
            }
        }
    }

    /**
     * packageName is never bound. A null overload picks statement 1, with no overload filter; any
     * other value picks statement 2.
     */
    protected resultIter getResultIter (String schemaName, String packageName,
                                        String methodName, Integer overload) throws SQLException
    {
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$9 = schemaName;
            String methodName$10 = methodName;
            synchronized (ec) {
                RTStatement stmt$9 = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 1);
                try {
                    stmt$9.setString(1, schemaName$9);
                    stmt$9.setString(2, methodName$10);
                    RTResultSet rs$9 = ec.executeQuery();
                    return new resultIter(rs$9);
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
            String schemaName$11 = schemaName;
            Integer overload$12 = overload;
            String methodName$13 = methodName;
            synchronized (ec) {
                RTStatement stmt$11 = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 2);
                try {
                    stmt$11.setString(1, schemaName$11);
                    // The overload binds at position 2 and the method name at position 3. This is
                    // the reverse of getParamIter, and the order must match the placeholders of
                    // statement 2.
                    stmt$11.setIntWrapper(2, overload$12);
                    stmt$11.setString(3, methodName$13);
                    RTResultSet rs$11 = ec.executeQuery();
                    return new resultIter(rs$11);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }

    /**
     * packageName is never bound. A null overload runs statement 3; otherwise statement 4 binds
     * the overload last, at position 3.
     */
    protected paramIter getParamIter (String schemaName, String packageName,
                                      String methodName, Integer overload) throws SQLException
    {
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$15 = schemaName;
            String methodName$16 = methodName;
            synchronized (ec) {
                RTStatement stmt$15 = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 3);
                try {
                    stmt$15.setString(1, schemaName$15);
                    stmt$15.setString(2, methodName$16);
                    RTResultSet rs$15 = ec.executeQuery();
                    return new paramIter(rs$15);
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
            String schemaName$17 = schemaName;
            String methodName$18 = methodName;
            Integer overload$19 = overload;
            synchronized (ec) {
                RTStatement stmt$17 = ec.registerStatement(ctx, SqlToplevelType_SJProfileKeys.getKey(0), 4);
                try {
                    stmt$17.setString(1, schemaName$17);
                    stmt$17.setString(2, methodName$18);
                    stmt$17.setIntWrapper(3, overload$19);
                    RTResultSet rs$17 = ec.executeQuery();
                    return new paramIter(rs$17);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }
}

package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

/**
 * Describes a database package whose functions and procedures are read from the catalog through
 * the statements in profile SqlPackageType_SJProfile0.
 */
public class SqlPackageType extends SqlTypeWithMethods
{
    public boolean isPackage()  { return true; }
    public SqlPackageType (SqlName name) throws SQLException
    {
        super (name, OracleTypes.PACKAGE);
    }
    
    /**
     * A package exposes no fields here, so callers receive null and not an empty iterator.
     */
    protected fieldIter getFieldIter (String schemaName, String packageName)
    {
        return null;
    }
    
    /**
     * Runs profile statement 0, binding the schema and then the type name; the caller reads the
     * returned iterator after the statement is released.
     */
    protected methodIter getMethodIter (String schemaName, String typeName) throws SQLException
    {
        {
            // A default connection context must be set before the call, or the runtime raises an
            // error.
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$1 = schemaName;
            String typeName$2 = typeName;
            // Registering, binding, executing and releasing must not interleave with another
            // thread that uses the same execution context.
            synchronized (ec) {
                RTStatement stmt$1 = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 0);
                try {
                    // These bind positions must match the placeholders of statement 0 in the
                    // profile.
                    stmt$1.setString(1, schemaName$1);
                    stmt$1.setString(2, typeName$2);
                    RTResultSet rs$1 = ec.executeQuery();
                    return new methodIter(rs$1);
                }
                finally {
                    // Runs even when binding or execution throws, so the context is never left
                    // holding the statement.
                    ec.releaseStatement();
                }
            }
        }
    }

    /**
     * A null overload picks statement 1, which has no overload bind and so matches every overload
     * of the name; any other value picks statement 2.
     */
    protected resultIter getResultIter (String schemaName, String packageName,
                                        String methodName, Integer overload) throws SQLException
    {
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$13 = schemaName;
            String packageName$14 = packageName;
            String methodName$15 = methodName;
            synchronized (ec) {
                RTStatement stmt$13 = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 1);
                try {
                    stmt$13.setString(1, schemaName$13);
                    stmt$13.setString(2, packageName$14);
                    stmt$13.setString(3, methodName$15);
                    RTResultSet rs$13 = ec.executeQuery();
                    return new resultIter(rs$13);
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
            String schemaName$16 = schemaName;
            String packageName$17 = packageName;
            String methodName$18 = methodName;
            Integer overload$19 = overload;
            synchronized (ec) {
                RTStatement stmt$16 = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 2);
                try {
                    stmt$16.setString(1, schemaName$16);
                    stmt$16.setString(2, packageName$17);
                    stmt$16.setString(3, methodName$18);
                    // The overload number is the fourth placeholder, after schema, package and
                    // method name.
                    stmt$16.setIntWrapper(4, overload$19);
                    RTResultSet rs$16 = ec.executeQuery();
                    return new resultIter(rs$16);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }

    /**
     * Uses the same split as getResultIter: a null overload runs statement 3, otherwise statement
     * 4 with the overload bound at position 4.
     */
    protected paramIter getParamIter (String schemaName, String packageName,
                                      String methodName, Integer overload) throws SQLException
    {
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String schemaName$19 = schemaName;
            String packageName$20 = packageName;
            String methodName$21 = methodName;
            synchronized (ec) {
                RTStatement stmt$19 = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 3);
                try {
                    stmt$19.setString(1, schemaName$19);
                    stmt$19.setString(2, packageName$20);
                    stmt$19.setString(3, methodName$21);
                    RTResultSet rs$19 = ec.executeQuery();
                    return new paramIter(rs$19);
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
            String schemaName$22 = schemaName;
            String packageName$23 = packageName;
            String methodName$24 = methodName;
            Integer overload$25 = overload;
            synchronized (ec) {
                RTStatement stmt$22 = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 4);
                try {
                    stmt$22.setString(1, schemaName$22);
                    stmt$22.setString(2, packageName$23);
                    stmt$22.setString(3, methodName$24);
                    stmt$22.setIntWrapper(4, overload$25);
                    RTResultSet rs$22 = ec.executeQuery();
                    return new paramIter(rs$22);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }
}

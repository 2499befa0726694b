/*
 * Describes a database package for the SQL reflection by reading its methods, their results and
 * their parameters through the SQLJ runtime. Each query method takes the default connection
 * context and locks its execution context. It then registers one numbered entry of the profile
 * whose key SqlPackageType_SJProfileKeys supplies, binds the names, runs the query and wraps the
 * result set in an iterator. The statement is released in a finally block, so it is freed whether
 * binding, the query or the wrapping throws. Fields are not read for packages.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

public class SqlPackageType extends SqlTypeWithMethods
{
    /**
     * Always true, as in SqlToplevelType.
     */
    public boolean isPackage()  { return true; }
    public SqlPackageType (SqlName name) throws SQLException
    {
        // Passes OracleTypes.PACKAGE as the type code, the same code SqlToplevelType passes.
        super (name, OracleTypes.PACKAGE);
    }
    
    protected fieldIter getFieldIter (String schemaName, String packageName)
    {
        // Returns null for any schema and package name, so a caller asking for the fields of a
        // package gets no iterator and has to check for null.
        return null;
    }
    
    protected methodIter getMethodIter (String schemaName, String typeName) throws SQLException
    {
        {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            // Raises a runtime error instead of going on when no default connection context is
            // set; the execution context is checked the same way next.
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // Locking the execution context keeps other threads that share it from registering or
            // releasing a statement between this register and release.
            synchronized (ec) {
                // Profile entry 0 takes two string binds, the schema then the type name.
                RTStatement stmt = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 0);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, typeName);
                    RTResultSet rs = ec.executeQuery();
                    // The result set is wrapped inside the try, before the finally block calls
                    // releaseStatement.
                    return new methodIter(rs);
                }
                finally {
                    ec.releaseStatement();
                }
            }
        }
    }

    protected resultIter getResultIter (String schemaName, String packageName,
                                        String methodName, Integer overload) throws SQLException
    {
        // A null overload selects profile entry 1 with three binds; any non-null value selects
        // entry 2, which adds the overload as a fourth bind. For example, overload 2 binds schema,
        // package and method at indexes 1 to 3, then 2 at index 4.
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 1);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, packageName);
                    stmt.setString(3, methodName);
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
                RTStatement stmt = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 2);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, packageName);
                    stmt.setString(3, methodName);
                    // setIntWrapper receives the Integer object; null never reaches this call
                    // because of the branch above.
                    stmt.setIntWrapper(4, overload);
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
        // Same split as getResultIter but on profile entries 3 and 4, with the overload bound at
        // index 4 only when it is non-null.
        if (overload == null) {
            ConnectionContext ctx = DefaultContext.getDefaultContext();
            if (ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec = ctx.getExecutionContext();
            if (ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (ec) {
                RTStatement stmt = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 3);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, packageName);
                    stmt.setString(3, methodName);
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
                RTStatement stmt = ec.registerStatement(ctx, SqlPackageType_SJProfileKeys.getKey(0), 4);
                try {
                    stmt.setString(1, schemaName);
                    stmt.setString(2, packageName);
                    stmt.setString(3, methodName);
                    stmt.setIntWrapper(4, overload);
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

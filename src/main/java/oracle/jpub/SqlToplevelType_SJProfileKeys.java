/*
 * Caches the key of SqlToplevelType's SQLJ profile, built on first request, and returns it by
 * index; only index 0 exists.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class SqlToplevelType_SJProfileKeys {
    private static SqlToplevelType_SJProfileKeys inst = null;
    public static Object getKey(int i) throws SQLException {
        if (inst == null) inst = new SqlToplevelType_SJProfileKeys();
        return inst.keys[i];
    }
    private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
    private SqlToplevelType_SJProfileKeys() throws SQLException {
        // Runs after loader and keys are set, since field initializers precede the constructor
        // body.
        keys[0] = DefaultContext.getProfileKey(loader, "oracle.jpub.SqlToplevelType_SJProfile0");
    }
    private Object[] keys = new Object[1];
}

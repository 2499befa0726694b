/*
 * Looks up the key of SqlPackageType's SQLJ profile once and returns it by index; only index 0
 * exists.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class SqlPackageType_SJProfileKeys {
    private static SqlPackageType_SJProfileKeys inst = null;
    public static Object getKey(int i) throws SQLException {
        // Built on first call.
        if (inst == null) inst = new SqlPackageType_SJProfileKeys();
        return inst.keys[i];
    }
    private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
    private SqlPackageType_SJProfileKeys() throws SQLException {
        // Field initializers for loader and keys run before this body, so keys[0] exists here.
        keys[0] = DefaultContext.getProfileKey(loader, "oracle.jpub.SqlPackageType_SJProfile0");
    }
    private Object[] keys = new Object[1];
}

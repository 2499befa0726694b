/*
 * Lazily creates one shared instance that looks up the profile key for SqlArrayType_SJProfile0
 * through this class's SQLJ loader, then returns that key by number.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class SqlArrayType_SJProfileKeys {
  public static Object getKey(int keyNum) throws SQLException {
    if (inst == null)
      inst = new SqlArrayType_SJProfileKeys();
    // Only index 0 exists; other numbers throw ArrayIndexOutOfBoundsException.
    return inst.keys[keyNum];
  }

  private final Loader loader
    = RuntimeContext.getRuntime().getLoaderForClass(this.getClass());
  private Object[] keys = new Object[1];

  private static SqlArrayType_SJProfileKeys inst = null;

  private SqlArrayType_SJProfileKeys() throws SQLException {
    keys[0] = DefaultContext.getProfileKey(loader, "oracle.jpub.SqlArrayType_SJProfile0");
  }
}

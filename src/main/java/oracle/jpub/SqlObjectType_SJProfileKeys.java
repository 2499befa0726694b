/*
 * Lazily creates one shared instance that looks up the profile key for SqlObjectType_SJProfile0
 * through this class's SQLJ loader; SqlObjectType passes key 0 when registering each statement.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class SqlObjectType_SJProfileKeys {
  public static Object getKey(int keyNum) throws SQLException {
    if (inst == null)
      inst = new SqlObjectType_SJProfileKeys();
    // Only index 0 exists; other numbers throw ArrayIndexOutOfBoundsException.
    return inst.keys[keyNum];
  }

  private final Loader loader
    = RuntimeContext.getRuntime().getLoaderForClass(this.getClass());
  private Object[] keys = new Object[1];

  private SqlObjectType_SJProfileKeys() throws SQLException {
    keys[0] = DefaultContext.getProfileKey(loader, "oracle.jpub.SqlObjectType_SJProfile0");
  }

  private static SqlObjectType_SJProfileKeys inst = null;
}

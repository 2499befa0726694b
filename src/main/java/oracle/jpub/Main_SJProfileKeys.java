/*
 * Lazily builds one instance holding the SQLJ profile key for Main_SJProfile0, which Main passes
 * when registering its query.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class Main_SJProfileKeys
{
  private static Main_SJProfileKeys inst = null;

  public static Object getKey(int keyNum) throws SQLException
  {
    if (inst == null)
      inst = new Main_SJProfileKeys();
    // Only index 0 exists, since the array has one slot.
    return inst.keys[keyNum];
  }

  /**
   * Field initializers run before the constructor body, so loader and keys are ready when keys[0]
   * is assigned.
   */
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Main_SJProfileKeys() throws SQLException { 
    keys[0] = DefaultContext.getProfileKey(loader, "oracle.jpub.Main_SJProfile0"); 
  }

  private Object[] keys = new Object[1];
}

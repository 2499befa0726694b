/*
 * Lazily builds one instance that looks up the SQLJ profile key for oracle.jpub.SqlType_SJProfile0
 * through the runtime's loader for this class, then hands out keys by index.
 */
package oracle.jpub;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

class  SqlType_SJProfileKeys {

   /**
    * Only index 0 is filled; any other index throws ArrayIndexOutOfBoundsException.
    */
   public static Object getKey (int keyNum) throws SQLException {
      if (inst == null) {
          inst = new SqlType_SJProfileKeys();
      }
      return inst.keys[keyNum];
   }

   private static SqlType_SJProfileKeys inst = null;
   private final Loader loader = 
   RuntimeContext.getRuntime().getLoaderForClass(this.getClass()); 

   private SqlType_SJProfileKeys() throws SQLException {
       keys[0] = DefaultContext.getProfileKey(loader,"oracle.jpub.SqlType_SJProfile0");
   }
    
   private Object[] keys = new Object[1];
}

/*
 * Supplies Japanese-locale message text for the keys o1 through o5 as a ListResourceBundle,
 * serving lookups from the static contents table; several values carry numbered placeholders such
 * as {0} and {1} that the caller fills in.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OracleErrorsText_ja extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy, so changing its rows would change the
   * messages every lookup sees.
   */
  public Object[][] getContents(){return contents;}
  /**
   * Each row is a key followed by its message; a key missing here fails the lookup with
   * MissingResourceException unless a parent bundle has it.
   */
  static final Object[][] contents =
  {
    { "o1","[ﾎｽﾄ変数#{0}]" },
    { "o2","\uff7d\uff84\uff71\uff84\uff9e\uff65\uff8c\uff9f\uff9b\uff7c\uff70\uff7c\uff9e\uff6c\u3068\u95a2\u6570\u306e\uff83\uff9e\uff8c\uff6b\uff99\uff84\u5f15\u6570\u3092\u5224\u5225\u3067\u304d\u307e\u305b\u3093\u3002SYS.SQLJUTL\u3092\uff72\uff9d\uff7d\uff84\uff70\uff99\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
    { "o3","\uff7d\uff84\uff71\uff84\uff9e\uff65\uff8c\uff9f\uff9b\uff7c\uff70\uff7c\uff9e\uff6c\u307e\u305f\u306f\u95a2\u6570\u306e\uff7c\uff78\uff9e\uff86\uff81\uff6c\u53c2\u7167\u6642\u306e\uff83\uff9e\uff70\uff80\uff8d\uff9e\uff70\uff7d\uff65\uff74\uff97\uff70 {0}: {1}" },
    { "o4","戻り値の型{0}は、Oracle SQLではｻﾎﾟｰﾄされません。" },
    { "o5","SQL\u6587\u3092\uff75\uff9d\uff97\uff72\uff9d\u3067\u5206\u6790\u3067\u304d\u307e\u305b\u3093\u3002{0}\u500b\u306e\uff8e\uff7d\uff84\u9805\u76ee\u306eSQL\u578b\u3092\u5224\u5225\u3067\u304d\u307e\u305b\u3093\u3002" }
  };
}

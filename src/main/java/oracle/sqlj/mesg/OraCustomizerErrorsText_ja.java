/*
 * Holds Japanese text for m4, m5, m8, m9 and m10, chosen under a Japanese locale. m5 keeps the {0}
 * slot for the iterator name, and other keys fall back to the base bundle.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OraCustomizerErrorsText_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"m4",         "位置付けられたupdate/deleteはｻﾎﾟｰﾄされません。"},
    {"m5",         "再帰的反復子はｻﾎﾟｰﾄされません: {0}"},

    {"m8",         "有効なOracleｶｽﾀﾏｲｾﾞｰｼｮﾝが存在します。"},
    {"m9",         "Oracleｶｽﾀﾏｲｾﾞｰｼｮﾝをｱｯﾌﾟｸﾞﾚｰﾄﾞしています。"},
    {"m10",        "Oracleｶｽﾀﾏｲｾﾞｰｼｮﾝを登録しています。"},
  };
}

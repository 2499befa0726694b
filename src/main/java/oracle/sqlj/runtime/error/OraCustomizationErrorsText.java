package oracle.sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 * <p>
 * Error messages of the Oracle customization runtime in the root
 * language (English).
 * <p>
 * Localized versions are provided by:
 * <ul>
 * <li> <code>oracle.sqlj.runtime.error.OraCustomizationErrorsText_ja</code>
 * <li> <code>oracle.sqlj.runtime.error.OraCustomizationErrorsText_fr</code>
 * <li> <code>oracle.sqlj.runtime.error.OraCustomizationErrorsText_de</code>
 * </ul>
 **/
public class OraCustomizationErrorsText extends ListResourceBundle
{
  /*
   * Returns a ListResourceBundle.
   */
  public Object[][] getContents()
  {
    // Each code key holds the message pattern, with {0} and {1} filled from the raise arguments in
    // order. A code@sqlstate companion key gives its SQLState. The localized bundles define only
    // message keys, so ResourceBundle parent lookup resolves @sqlstate keys from this root bundle.
    return contents;
  }

  /*
  * The contents of the resource bundles are defined in the following Object[][]
  */
  private final static Object[][] contents =
  {
     /*
      * ORT-0002: "invalid iterator type: {0}"
      */
      { "ORT-0002","invalid iterator type: {0}" }
     ,{ "ORT-0002@sqlstate","46120"}
     /*
      * ORT-0004: "Invalid column name"
      */
     ,{ "ORT-0004","Invalid column name" }
     ,{ "ORT-0004@sqlstate","46121"}
    /*
    * ORT-0005 The conversion of a host expression to or from a database
    * type involved in a call to method {0}, which raised an exception
    * other than a SQLException.
    */
    ,{ "ORT-0005","unexpected exception raised by method {0} : {1}"}
    ,{ "ORT-0005@sqlstate","46120"}
    /*
    * ORT-0006
    */
    ,{"ORT-0006","key is not defined in connect properties: {0}"}
    ,{"ORT-0006@sqlstate","08000"}
    /*
    * ORT-0007
    */
    ,{"ORT-0007","unable to load connect properties file: {0}"}
    ,{"ORT-0007@sqlstate","08000"}
  };
}

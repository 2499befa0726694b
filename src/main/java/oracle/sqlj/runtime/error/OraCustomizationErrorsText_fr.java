package oracle.sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 *
 * French-language version of OraCustomizationErrorsText.
 *
 */
public class OraCustomizationErrorsText_fr extends ListResourceBundle
{


  /**
  * Returns a ListResourceBundle.
  */
  public Object[][] getContents()
  {
    // Defines message text only; any key not listed here, including every @sqlstate key, falls
    // back to the root bundle.
    return contents;
  }

  /*
  * The actual list of resources
  */
  private final static Object[][] contents =
  {

      { "ORT-0002", "Type iterator non valide : {0}" }
     ,{ "ORT-0004", "Nom de colonne non valide"         }

  };

}

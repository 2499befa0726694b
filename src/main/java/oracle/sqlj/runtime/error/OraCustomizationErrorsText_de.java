package oracle.sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 * German-language version of OraCustomizationErrorsText.
 *
 */
public class OraCustomizationErrorsText_de extends ListResourceBundle
{
  /**
  * Returns a ListResourceBundle.
  */
  public Object[][] getContents()
  {
    // Holds messages only; @sqlstate keys and codes absent here resolve through the root
    // OraCustomizationErrorsText bundle.
    return contents;
  }

  /*
  * The actual list of resources
  */
  private final static Object[][] contents =
  {

      { "ORT-0002", "Ungültiger iterator-Typ: {0}" }
     ,{ "ORT-0004", "Ungültiger Spaltenname" }

  };

}

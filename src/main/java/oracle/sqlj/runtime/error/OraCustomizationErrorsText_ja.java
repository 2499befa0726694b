package oracle.sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 *
 * Japanese language version of OraCustomizationErrorsText
 *
 */
public class OraCustomizationErrorsText_ja extends ListResourceBundle
{

  
  /**
  * Returns a ListResourceBundle.
  */
  public Object[][] getContents()
  {
    // Message text only; @sqlstate keys and the other codes come from the root
    // OraCustomizationErrorsText bundle.
    return contents;
  }

  /*
  * The actual list of resources
  */
  private final static Object[][] contents =
  {

      {"ORT-0002", "無効なiterator型: {0}"}
     ,{"ORT-0004", "無効な列名"          }

  };

}

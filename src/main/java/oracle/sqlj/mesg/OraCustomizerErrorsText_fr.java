/*
 * Holds French text for messages m4, m5, m8, m9 and m10, with m5 keeping its {0} placeholder. Keys
 * not defined here, including the @cause and @action entries, resolve through the parent base
 * bundle.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OraCustomizerErrorsText_fr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {

    {"m4",         "update/delete positionné non pris en charge."},
    {"m5",         "Itérations récursives non prises en charge : {0}"},

    {"m8",         "Il existe une personnalisation Oracle valide."},
    {"m9",         "Evolution de la personnalisation Oracle"},
    {"m10",        "Enregistrement de la personnalisation Oracle"},
  };
}

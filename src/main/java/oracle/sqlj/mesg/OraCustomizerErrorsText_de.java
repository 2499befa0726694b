/*
 * Holds German text for the customizer messages m4, m5, m8, m9 and m10 only. ResourceBundle picks
 * it for a German locale; every other key falls back to the base OraCustomizerErrorsText.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OraCustomizerErrorsText_de extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {

    {"m4",         "Positioniertes update/delete nicht unterstützt"},
    {"m5",         "Rekursive Iteratoren nicht unterstützt: {0}"},

    {"m8",         "Gültige Oracle Anpassung ist vorhanden"},
    {"m9",         "Oracle Anpassung wird umgestellt"},
    {"m10",        "Oracle Anpassung wird registriert"},
  };
}

/*
 * Holds German text for messages o1 to o5; the + joins are constant expressions, so each value is
 * a single string. The trailing spaces inside the pieces keep words apart. Other keys resolve
 * through the base bundle.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OracleErrorsText_de extends ListResourceBundle
{
    public Object[][] getContents()
    {
	return contents;
    }


    static final Object[][] contents = {
	{"o1",
	 "[host-Variable #{0}]"},

	{"o2",
	 "Standardargumente für gespeicherte Prozeduren und Funktionen "
	     +"können nicht bestimmt werden. Möglicherweise muß "
	     +"SYS.SQLJUTL installiert werden."},

	{"o3",
	 "Datenbankfehler beim Durchsuchen von Signaturen für gespeicherte "
	     +"Prozedur oder Funktion {0}: {1}"},

	{"o4",
	 "Rückgabetyp {0} wird in Oracle SQL nicht unterstützt."},

	{"o5",
	 "SQL-Anweisung kann nicht online analysiert werden: "
	     +"SQL-Typen für {0} Hostelemente können nicht bestimmt werden."},
    };
}

/*
 * Holds French text for messages o1 to o5; other keys come from the base bundle. The + pieces are
 * joined at compile time, and their trailing spaces keep the words separate.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

public class OracleErrorsText_fr extends ListResourceBundle
{
    public Object[][] getContents()
    {
	return contents;
    }

    /**
     * In l''instruction, the doubled apostrophe is MessageFormat's escape for one literal
     * apostrophe; a single one would open a quoted section and hide the {0} placeholder that
     * follows it.
     */
    static final Object[][] contents = {
	{"o1",
	 "[variable hôte n° {0}]"},

	{"o2",
	 "Définition impossible des arguments par défaut associés aux "
	     +"procédures et aux fonctions stockées. Il se peut "
	     +"que SYS.SQLJUTL doive être installé."},

	{"o3",
	 "Erreur de base de données lors de la consultation de "
	     +"signature associée à la procédure ou à la fonction "
	     +"stockée {0} : {1}"},

	{"o4",
	 "Type de retour {0} non pris en charge dans SQL Oracle."},

	{"o5",
	 "Analyse en ligne impossible de l''instruction SQL : "
	     +"identification impossible des types SQL pour "
	     +"{0} éléments hôte."},
    };
}

/*
 * Builds the translator's messages from TranslatorErrorsText, with the same lazy, cached bundle
 * load and fallback texts as the other message classes. Messages without placeholders pass null
 * arguments. The others box or pack their values in placeholder order.
 */
package sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class TranslatorErrors {
    private static ResourceBundle b = null;

    private static final String fileName = "sqlj.mesg.TranslatorErrorsText";

    private static String msg(String res, String key, Object[] args) {
	// A successful load is kept in b for every later message, and a failed one is retried next
	// time.
	if (b == null) {
	  try {
	    b = ResourceBundle.getBundle(res);
	  }
	  catch (Exception w) {
	    return "Error: file '" + fileName + "' is missing.";
	  }
	}
	try {
	  return MessageFormat.format(b.getString(key),args);
	}
	catch (Exception w1) {
	  return "Message [" + key + "] not found in file '" + fileName + "'.";
	}
    }
    private static String msg(String key, Object[] args) {
	return msg(fileName,key,args);
    }

    /**
     * count is boxed so MessageFormat formats it as a number, for example 1200 gives "1,200 line
     * positions mapped" in an English locale.
     */
    public static String mappedLinePositions(int count) {
	Object[] args = new Object[1]; args[0] = new Integer(count);
	return msg("m1",args);
    }
    /**
     * m2, m3 and m4 have no placeholders, so no arguments are built for them.
     */
    public static String notSQLJ_noInstrumentation() {
	return msg("m2",null);
    }
    public static String alreadyInstrumented() {
	return msg("m3",null);
    }
    public static String noLineInfoInClass() {
	return msg("m4",null);
    }
    /**
     * classFile fills {0} and reason fills {1}.
     */
    public static String unableToInstrument(String classFile, String reason) {
	Object[] args = new Object[2]; args[0] = classFile; args[1] = reason;
	return msg("m5",args);
    }
}

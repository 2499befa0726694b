/*
 * Builds the tokenizer's messages from SQLTokenizerErrorsText. The bundle is loaded lazily on the
 * first message and cached in b for later calls. If loading fails, b stays null, a fixed "file is
 * missing" text is returned, and the next message tries to load again. Each public method packs
 * its arguments in placeholder order and names its key.
 */
package sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SQLTokenizerErrors {
    private static ResourceBundle b = null;

    private static final String fileName = "sqlj.mesg.SQLTokenizerErrorsText";

    private static String msg(String res, String key, Object[] args) {
	// Only a successful load is cached, so a failure here is retried on the next message.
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
    /**
     * The bundle name is always fileName, which is also the name the error texts quote.
     */
    private static String msg(String key, Object[] args) {
	return msg(fileName,key,args);
    }

    /**
     * quote fills {0}, the kind of quote not closed, and text fills {1}, the SQL text.
     */
    public static String missing_quote(String quote, String text) {
	Object[] args = new Object[2]; args[0] = quote; args[1] = text;
	return msg("m1",args);
    }
    public static String unterminated_comment(String text) {
	Object[] args = new Object[1]; args[0] = text;
	return msg("m2",args);
    }
    public static String missing_parenthesis(String text) {
	Object[] args = new Object[1]; args[0] = text;
	return msg("m3",args);
    }
}

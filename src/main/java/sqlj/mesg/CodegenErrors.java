/*
 * Builds the code generator's error messages by putting one caller value into a pattern fetched
 * from the sqlj.mesg.CodegenErrorsText bundle. It uses the same lazy bundle load and fallback
 * texts as the other message classes in this package.
 */
package sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CodegenErrors {
    private static ResourceBundle b = null;

    private static final String fileName = "sqlj.mesg.CodegenErrorsText";

    /**
     * If the bundle cannot be loaded, this returns the missing-file text and leaves b null, so the
     * next call tries again. If the key is absent or MessageFormat rejects the pattern, it returns
     * the not-found text naming the key.
     */
    private static String msg(String res, String key, Object[] args) {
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

    public static String cannot_construct_iterator(String iterator) {
	Object[] args = new Object[1]; args[0] = iterator;
	return msg("m1",args);
    }
    public static String ambiguous_iterator(String iterator) {
	Object[] args = new Object[1]; args[0] = iterator;
	return msg("m2",args);
    }
    public static String incomplete_iterator(String iterator) {
	Object[] args = new Object[1]; args[0] = iterator;
	return msg("m3",args);
    }
    public static String bad_filename(String filename) {
	Object[] args = new Object[1]; args[0] = filename;
	return msg("m4",args);
    }
}

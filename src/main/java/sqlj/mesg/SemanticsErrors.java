/*
 * Builds the checkers' messages from SemanticsErrorsText, loading and caching the bundle the same
 * lazy way as the other message classes. Keys m1 to m15 are complete messages. Keys d1 to d3 are
 * short phrases for the item a message is about. A caller builds the phrase first and passes it as
 * the item argument. For example, incompatibleTypes("int", hostItem(2), "VARCHAR") gives "Java
 * type int for host item #2 does not fit SQL type VARCHAR".
 */
package sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SemanticsErrors {
    private static ResourceBundle b = null;

    private static final String fileName = "sqlj.mesg.SemanticsErrorsText";

    private static String msg(String res, String key, Object[] args) {
	// b is null until a load succeeds, so a failed load is tried again on each call.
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

    public static String notKeyword(String word) {
	Object[] args = { word };
	return msg("m1",args);
    }
    public static String unsupportedType(String type, String item) {
	Object[] args = { type, item };
	return msg("m2",args);
    }
    /**
     * The argument order type, item, sqlType is the same for m3, m4 and m5 even where the text
     * uses {1} first.
     */
    public static String incompatibleTypes(String type, String item, String sqlType) {
	Object[] args = { type, item, sqlType };
	return msg("m3",args);
    }
    public static String convertedTypes(String type, String item, String sqlType) {
	Object[] args = { type, item, sqlType };
	return msg("m4",args);
    }
    public static String lossOfPrecision(String type, String item, String sqlType) {
	Object[] args = { type, item, sqlType };
	return msg("m5",args);
    }
    public static String nullNotHeld(String type, String item) {
	Object[] args = { type, item };
	return msg("m6",args);
    }
    /**
     * The counts are boxed for MessageFormat. It formats them as numbers, so large values get
     * locale grouping, such as 1,234 in English.
     */
    public static String columnCount(int found, int expected) {
	Object[] args = { new Integer(found), new Integer(expected) };
	return msg("m7",args);
    }
    public static String missingColumn(String name) {
	Object[] args = { name };
	return msg("m8",args);
    }
    public static String missingSignature(String name, String argTypes) {
	Object[] args = { name, argTypes };
	return msg("m9",args);
    }
    public static String sqlError(String message) {
	Object[] args = { message };
	return msg("m10",args);
    }
    public static String signatureLookupError(String name, String message) {
	Object[] args = { name, message };
	return msg("m11",args);
    }
    public static String unsupportedDatabase(String version) {
	Object[] args = { version };
	return msg("m12",args);
    }
    public static String cannotBind(String type, String item, String message) {
	Object[] args = { type, item, message };
	return msg("m13",args);
    }
    public static String checkedOffline(String sql) {
	Object[] args = { sql };
	return msg("m14",args);
    }
    public static String checkedOnline(String sql) {
	Object[] args = { sql };
	return msg("m15",args);
    }
    /**
     * pos is printed as given after "#", for example 2 gives "host item #2".
     */
    public static String hostItem(int pos) {
	Object[] args = { new Integer(pos) };
	return msg("d1",args);
    }
    public static String column(String name) {
	Object[] args = { name };
	return msg("d2",args);
    }
    /**
     * d3 has no placeholders, so an empty argument array is enough.
     */
    public static String returnedValue() {
	Object[] args = {};
	return msg("d3",args);
    }
}

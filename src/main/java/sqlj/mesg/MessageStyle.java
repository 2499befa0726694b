/*
 * Loads resource bundles and formats their messages, turning failures into message text instead of
 * exceptions. A caller that gets an IOException from getBundle can pass a null bundle to format.
 */
package sqlj.mesg;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads message bundles and formats their messages.
 */
public class MessageStyle {
    public static ResourceBundle getBundle(String res) throws IOException {
	try {
	  return ResourceBundle.getBundle(res);
	}
	catch (MissingResourceException e) {
	  // The MissingResourceException is turned into an IOException whose message names the
	  // resource.
	  throw new IOException("Error: file '" + res + "' is missing.");
	}
    }

    // a null bundle is one that could not be loaded
    public static String format(String res, ResourceBundle bundle, String key, Object[] args) {
	if (bundle == null)
	  return "Error: file '" + res + "' is missing.";
	try {
	  // The catch below covers both a key missing from the bundle and a pattern that MessageFormat
	  // rejects. Either way the caller gets a readable line instead of an exception.
	  return MessageFormat.format(bundle.getString(key),args);
	}
	catch (Exception w) {
	  return "Message [" + key + "] not found in file '" + res + "'.";
	}
    }
}

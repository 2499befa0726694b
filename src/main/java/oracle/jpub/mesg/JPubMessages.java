/*
 * Builds user-facing message text for the JPub tool by looking up fixed keys in a resource bundle
 * and filling in arguments with MessageFormat. Every public accessor packs its parameters into an
 * Object array in placeholder order. It passes that array with its key to the two-argument msg,
 * which adds the bundle base name and calls the three-argument msg. The bundle is loaded on first
 * use and cached in a static field shared by all callers. A missing bundle or key, or a malformed
 * pattern, is caught and turned into a fallback sentence that names the bundle.
 */
package oracle.jpub.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class JPubMessages
{


/**
 * Cached bundle that stays null until the first successful load, so after a failed load every
 * later call tries getBundle again.
 */
private static ResourceBundle bundle = null;
/**
 * Base name given to getBundle, which resolves it for the default locale as a class or properties
 * file; it is also quoted in both fallback sentences.
 */
private static final String fileName = "oracle.jpub.mesg.JPubMessagesText";


/**
 * Resolves key in the bundle and substitutes args into its {0}, {1} ... placeholders. The res
 * argument matters only for the first load; once bundle is set, later calls use the cached bundle
 * whatever res they pass.
 */
private static String msg (String res, String key, Object[] args)
{
  // A failed load returns the error sentence for this call only and leaves bundle null.
  if (bundle == null)
    try { bundle = ResourceBundle.getBundle(res); }
    catch (Exception ex)
      { return "Error: file '" + fileName + "' is missing."; }

  // getString throws for an unknown key and format throws for a bad pattern; both end in the
  // catch. An Integer filling a plain placeholder is rendered with the default locale's number
  // format, so 1234 may appear as 1,234.
  try { return MessageFormat.format(bundle.getString(key), args); }
  catch (Exception ex)
    { return "Message [" + key + "] not found in file '" + fileName + "'."; }
}

/**
 * Shorthand used by every accessor below, so all of them read the same bundle.
 */
private static String msg (String key, Object[] args)
{
  return msg (fileName, key, args);
}

public static String noUser()
{
  // An empty array suits text with no placeholders; a placeholder with no matching argument would
  // be left in the output as literal {0}.
  Object[] args = { };
  return msg ("m101", args);
}

public static String cantConnect (String user)
{
  // The single argument fills placeholder {0} of the pattern stored under this key.
  Object[] args = { user };
  return msg ("m102", args);
}

public static String unsupportedType (String type)
{
  Object[] args = { type };
  return msg ("m103", args);
}

public static String duplicateType (String type)
{
  Object[] args = { type };
  return msg ("m104", args);
}

public static String methodNotGenerated (String methodName)
{
  Object[] args = { methodName };
  return msg ("m105", args);
}

public static String badMapping (String mapping)
{
  Object[] args = { mapping };
  return msg ("m110", args);
}

public static String cantGetSchemaName ()
{
  Object[] args = { };
  return msg ("m111", args);
}

public static String cantOpenForOutput (String pathname)
{
  Object[] args = { pathname };
  return msg ("m115", args);
}

public static String tpNotFound (String tp)
{
  Object[] args = { tp };
  return msg ("m116", args);
}
public static String methodsFalse (String packageName)
{
  Object[] args = { packageName };
  return msg ("m117", args);
}
public static String typeNotFound (String type)
{
  Object[] args = { type };
  return msg ("m118", args);
}

public static String badOption (String option)
{
  Object[] args = { option };
  return msg ("m120", args);
}

public static String propRead (String pfn)
{
  Object[] args = { pfn };
  return msg ("m121", args);
}

public static String inputfileNotFound (String inputfile)
{
  Object[] args = { inputfile };
  return msg ("m123", args);
}

/**
 * Argument order fixes placeholder numbers: typename is {0}, actual {1}, found {2}; the ints are
 * boxed because MessageFormat takes objects.
 */
public static String methodIndexMismatch (String typename, int actual, int found)
{
  Object[] args = { typename, new Integer(actual), new Integer(found) };
  return msg ("m126", args);
}

/**
 * Builds the same three-argument array as methodIndexMismatch; only the key differs.
 */
public static String fieldIndexMismatch (String typename, int actual, int found)
{
  Object[] args = { typename, new Integer(actual), new Integer(found) };
  return msg ("m127", args);
}

/**
 * From here on, most accessors take no arguments, but their bundle text still passes through
 * MessageFormat, so a literal apostrophe in it must be written as two single quotes.
 */
public static String types2NotUsed ()
{
  Object[] args = { };
  return msg ("m1092", args);
}

public static String types3NotUsed ()
{
  Object[] args = { };
  return msg ("m1093", args);
}

public static String types4NotUsed ()
{
  Object[] args = { };
  return msg ("m1094", args);
}

public static String types5NotUsed ()
{
  Object[] args = { };
  return msg ("m1095", args);
}

public static String types6NotUsed ()
{
  Object[] args = { };
  return msg ("m1096", args);
}

public static String types7NotUsed ()
{
  Object[] args = { };
  return msg ("m1097", args);
}

public static String types8NotUsed ()
{
  Object[] args = { };
  return msg ("m1098", args);
}

public static String types9NotUsed ()
{
  Object[] args = { };
  return msg ("m1099", args);
}

public static String version ()
{
  Object[] args = { };
  return msg ("m1100", args);
}

public static String invocation ()
{
  Object[] args = { };
  return msg ("m1101", args);
}

public static String jpubOptions ()
{
  Object[] args = { };
  return msg ("m1102", args);
}

public static String typeDotJava ()
{
  Object[] args = { };
  return msg ("m1103", args);
}

public static String refDotJava ()
{
  Object[] args = { };
  return msg ("m1104", args);
}

public static String inputfile2()
{
  Object[] args = { };
  return msg("m1105", args);
}

public static String requiredOption()
{
  Object[] args = { };
  return msg("m1106", args);
}

public static String props()
{
  Object[] args = { };
  return msg("m1107", args);
}

public static String driver()
{
  Object[] args = { };
  return msg("m1108", args);
}

public static String inputfile()
{
  Object[] args = { };
  return msg("m1109", args);
}

public static String types()
{
  Object[] args = { };
  return msg("m1110", args);
}

public static String otherOptions()
{
  Object[] args = { };
  return msg("m1111", args);
}

public static String caise()
{
  Object[] args = { };
  return msg("m1112", args);
}

public static String errors()
{
  Object[] args = { };
  return msg("m1113", args);
}

public static String dbinterface()
{
  Object[] args = { };
  return msg("m1114", args);
}


public static String dbinterface2()
{
  Object[] args = { };
  return msg("m1115", args);
}

public static String mapping()
{
  Object[] args = { };
  return msg("m1116", args);
}


public static String dir()
{
  Object[] args = { };
  return msg("m1117", args);
}   

public static String outtypes()
{
  Object[] args = { };
  return msg("m1118", args);
}   

public static String pakkage()
{
  Object[] args = { };
  return msg("m1119", args);
}   


public static String omitSchemaNames()
{
  Object[] args = { };
  return msg("m1120", args);
}   

public static String url()
{
  Object[] args = { };
  return msg("m1121", args);
}  

public static String user()
{
  Object[] args = { };
  return msg("m1122", args);
}  

public static String inputfile3()
{
  Object[] args = { };
  return msg("m1123", args);
}  


public static String inputfile4()
{
  Object[] args = { };
  return msg("m1124", args);
}  

public static String inputfile5()
{
  Object[] args = { };
  return msg("m1125", args);
}

public static String types2()
{
  Object[] args = { };
  return msg("m1126", args);
}

public static String types3()
{
  Object[] args = { };
  return msg("m1127", args);
}

public static String types4()
{
  Object[] args = { };
  return msg("m1128", args);
}

public static String types5()
{
  Object[] args = { };
  return msg("m1129", args);
}

public static String types6()
{
  Object[] args = { };
  return msg("m1130", args);
}
public static String defaultDriver()
{
  Object[] args = { };
  return msg("m1131", args);
}
public static String defaultUrl()
{
  Object[] args = { };
  return msg("m1132", args);
}
public static String methods()
{
  Object[] args = { };
  // A new message needs both an accessor here and a matching key in the bundle; without the key,
  // callers get the not-found sentence.
  return msg("m1133", args);
}
}

/*
 * Formats checker and translator messages from the OracleErrorsText bundle family through
 * sqlj.mesg.MessageStyle. Each public method wraps its arguments in an array under one fixed key,
 * boxing ints as Integer, and calls msg. msg loads the bundle once, records the attempt in
 * readBundle, and then passes the resource name, bundle, key and arguments to MessageStyle.format.
 */
package oracle.sqlj.mesg;

import java.io.IOException;
import java.util.ResourceBundle;

import sqlj.mesg.MessageStyle;

public class OracleErrors 
{
    /**
     * Loading is guarded by readBundle rather than by a null check on bundle, so a failed load is
     * never retried. The IOException's own message is returned for that first call only. Later
     * calls skip loading and pass the null bundle on to MessageStyle.format.
     */
    private static String msg(String res, String key, Object[] args)
    {
	if (!readBundle)
	{
	    try {
		bundle = MessageStyle.getBundle(res);
	    }
	    catch (IOException exn)
	    {
		bundle = null;
		readBundle = true;
		return exn.getMessage();
	    }

	    // Set only after MessageStyle.getBundle returns, so the next call goes straight to
	    // formatting.
	    readBundle = true;
	}

	return MessageStyle.format(res, bundle, key, args);
    }


    private static String msg(String key, Object[] args)
    {
	return msg(fileName, key, args);
    }

    
    private static ResourceBundle bundle;
    /**
     * Starts false as a static default, so the first msg call performs the load.
     */
    private static boolean readBundle;
    private static final String fileName = 
    "oracle.sqlj.mesg.OracleErrorsText";

    
    /**
     * pos is boxed because the argument array holds objects; it fills {0} of o1's text, "[host
     * variable #{0}]".
     */
    public static String hostVariable(int pos)
    {
	Object[] args = { new Integer(pos) };
	return msg("o1", args);
    }


    /**
     * An empty array serves the messages without placeholders, such as o2 and the o22 to o26
     * connection notices.
     */
    public static String cannotDetermineDefaultArguments()
    {
	Object[] args = {};
	return msg("o2", args);
    }


    public static String signatureLookupError(String name, String message)
    {
	Object[] args = { name, message };
	return msg("o3", args);
    }


    public static String unsupportedReturnType(String type)
    {
	Object[] args = { type };
	return msg("o4", args);
    }


    /**
     * numErrors is the count of host items with no SQL type, shown as {0} in o5.
     */
    public static String unableToAnalyzeOnline(int numErrors)
    {
	Object[] args = { new Integer(numErrors) };
	return msg("o5", args);
    }


    /**
     * In o9's text, {0} follows "item" with no space, so the untypables string is joined directly
     * to that word.
     */
    public static String weakTypeNotCheckedOnline(String untypables)
    {
      Object[] args = { untypables };
      return msg("o9", args);
    }


    /**
     * message becomes {1}, the detail after the colon in o10; the mesg... methods below produce
     * short texts of that kind.
     */
    public static String invalidCustomDatum(String javaType, String message)
    {
	Object[] args = { javaType, message };
	return msg("o10", args);
    }

    public static String mesgNotPubliclyAccessible()
    {
        Object[] args = { };
	return msg("o11", args);
    }	    

    public static String mesgMissingFactoryMethod(String method)
    {
        Object[] args = { method };
	return msg("o12", args);
    }

    public static String mesgCannotDetermineTypecode(String field)
    {
        Object[] args = { field };
	return msg("o13", args);
    }

    public static String mesgMissingTypecode(String field)
    {
        Object[] args = { field };
	return msg("o14", args);
    }

    public static String mesgMissingSQLName(String field)
    {
        Object[] args = { field };
	return msg("o15", args);
    }

    public static String mesgSpuriousBasetypeName(String field)
    {
        Object[] args = { field };
	return msg("o16", args);
    }

    public static String mesgMissingBasetypeName(String field)
    {
        Object[] args = { field };
	return msg("o17", args);
    }

    public static String mesgSpuriousSQLName(String field)
    {
        Object[] args = { field };
	return msg("o18", args);
    }

    /**
     * typecode is boxed as Integer to fill {0} of o19.
     */
    public static String mesgIllegalTypecode(int typecode)
    {
        Object[] args = { new Integer(typecode) };
	return msg("o19", args);
    }

    public static String streamInSelectInto(String name, String pos)
    {
        Object[] args = { name, pos };
	return msg("o20", args);
    }

    /**
     * The four strings fill {0} to {3} of o21 in this order: the first name and position are the
     * column that causes the second column to be lost.
     */
    public static String streamDataLost(String name1, String pos1,
				        String name2, String pos2)
    {
        Object[] args = { name1, pos1, name2, pos2 };
	return msg("o21", args);
    }

    public static String connectingToNonOracle()
    {
        Object[] args = {};
	return msg("o22", args);
    }

    public static String shiftFromOracle8ToOracle7()
    {
        Object[] args = {};
	return msg("o23", args);
    }

    public static String connectingToNonOracle7or8()
    {
        Object[] args = {};
	return msg("o24", args);
    }

    public static String shiftFromOracle80ToOracle7()
    {
        Object[] args = {};
	return msg("o25", args);
    }

    public static String nonOracleJdbcToOracle()
    {
        Object[] args = {};
	return msg("o26", args);
    }

    /**
     * name fills the checker slot of o27, "[Using SQL checker: {0} ]".
     */
    public static String usingChecker(String name)
    {
        Object[] args = { name };
	return msg("o27", args);
    }
}

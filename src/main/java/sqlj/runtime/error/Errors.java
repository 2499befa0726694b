/*
 * Builds and throws an SQLException from a bundle key and up to two arguments. The public
 * overloads only pack the arguments into an array for raise. Every path through raise ends in a
 * throw, so callers never return normally.
 */
package sqlj.runtime.error;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Raises SQLExceptions with messages from a resource bundle. The message of key is formatted with
 * the arguments; a null sqlState is taken from the bundle's key + "@sqlstate". Without a bundle
 * the message is the key followed by the arguments.
 */
public class Errors
{
  public static void raiseError(String sqlState, ResourceBundle bundle, String key)
    throws SQLException
  {
    raise(sqlState, bundle, key, new Object[0]);
  }

  public static void raiseError(String sqlState, ResourceBundle bundle, String key, Object a0)
    throws SQLException
  {
    raise(sqlState, bundle, key, new Object[] { a0 });
  }

  public static void raiseError(String sqlState, ResourceBundle bundle, String key, Object a0,
                                Object a1)
    throws SQLException
  {
    raise(sqlState, bundle, key, new Object[] { a0, a1 });
  }

  private static void raise(String sqlState, ResourceBundle bundle, String key, Object[] args)
    throws SQLException
  {
    // The key is the default message, kept when there is no bundle or the key is missing from it.
    String message = key;
    if (bundle == null)
    {
      // Without a bundle the arguments are appended after a space each, for example key RTE-0004
      // with argument P gives "RTE-0004 P".
      for (int i = 0; i < args.length; i++)
        message = message + " " + args[i];
    }
    else
    {
      try
      {
        // The message is assigned before the state is looked up. A message whose "@sqlstate" entry
        // is missing keeps its formatted text and throws with a null state.
        message = MessageFormat.format(bundle.getString(key), args);
        // A state passed by the caller wins, and the bundle is only consulted when none is given.
        if (sqlState == null)
          sqlState = bundle.getString(key + "@sqlstate");
      }
      catch (MissingResourceException e)
      {
        // the key stands for a missing message, no SQLState for a missing state
      }
    }
    throw new SQLException(message, sqlState);
  }
}

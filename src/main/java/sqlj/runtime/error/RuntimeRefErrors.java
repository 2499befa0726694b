/*
 * Throws the runtime's own errors. Each code constant is also the bundle key of its message. The
 * bundle is loaded once when the class is initialised. Every raise method passes a null state, so
 * the SQLState always comes from the code's "@sqlstate" entry. If the bundle could not be loaded,
 * Errors falls back to the code followed by the arguments.
 */
package sqlj.runtime.error;

import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Raises the SQLExceptions of the runtime, with messages taken from RuntimeRefErrorsText.
 */
public class RuntimeRefErrors extends Errors
{
  private static ResourceBundle m_bundle = null;

  /**
   * A missing bundle is not fatal. m_bundle stays null and messages fall back to the bare code and
   * arguments.
   */
  static
  {
    try
    {
      m_bundle = ResourceBundle.getBundle("sqlj.runtime.error.RuntimeRefErrorsText");
    }
    catch (MissingResourceException e)
    {
      // the bundle stays null if it cannot be found
    }
  }

  public static final String NULL_CONN_CTX = "RTE-0001";
  public static final String NULL_EXEC_CTX = "RTE-0002";
  public static final String CANNOT_READ_PROFILE = "RTE-0003";
  public static final String PROFILE_NOT_FOUND = "RTE-0004";
  public static final String INVALID_COLUMN_NAME = "RTE-0005";
  public static final String NULL_INTO_PRIMITIVE = "RTE-0006";
  public static final String CANNOT_CONSTRUCT = "RTE-0007";

  public static void raise_NULL_CONN_CTX() throws SQLException
  {
    raiseError(null, m_bundle, NULL_CONN_CTX);
  }

  public static void raise_NULL_EXEC_CTX() throws SQLException
  {
    raiseError(null, m_bundle, NULL_EXEC_CTX);
  }

  public static void raise_CANNOT_READ_PROFILE(String profileName, Throwable e)
    throws SQLException
  {
    // The throwable fills {1} of the message and is formatted through its toString.
    raiseError(null, m_bundle, CANNOT_READ_PROFILE, profileName, e);
  }

  public static void raise_PROFILE_NOT_FOUND(String profileName) throws SQLException
  {
    raiseError(null, m_bundle, PROFILE_NOT_FOUND, profileName);
  }

  public static void raise_INVALID_COLUMN_NAME(String columnName) throws SQLException
  {
    raiseError(null, m_bundle, INVALID_COLUMN_NAME, columnName);
  }

  public static void raise_NULL_INTO_PRIMITIVE(int column) throws SQLException
  {
    // The column is boxed for MessageFormat, for example column 3 gives "cannot fetch null into a
    // primitive int (column 3)".
    raiseError(null, m_bundle, NULL_INTO_PRIMITIVE, new Integer(column));
  }

  public static void raise_CANNOT_CONSTRUCT(String className, Throwable e) throws SQLException
  {
    raiseError(null, m_bundle, CANNOT_CONSTRUCT, className, e);
  }
}

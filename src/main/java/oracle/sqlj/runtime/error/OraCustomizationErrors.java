/*
 * Turns customization-runtime failures into SQLExceptions: each raise_ method hands a message key,
 * optional arguments and the shared bundle to Errors.raiseError. The bundle is looked up once,
 * when the class initializes, and stays null if no OraCustomizationErrorsText resource is found,
 * so every later call sees that same value.
 */
package oracle.sqlj.runtime.error;

import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import sqlj.runtime.error.Errors;

/**
 * Raises the SQLExceptions used by the Oracle customization runtime,
 * with messages taken from OraCustomizationErrorsText.
 */
public class OraCustomizationErrors extends Errors
{

    private static final String RESOURCE_NAME =
      "oracle.sqlj.runtime.error.OraCustomizationErrorsText";

    /**
     * Shared by every raise_ method; only the static initializer writes it.
     */
    private static ResourceBundle m_bundle = null;

    static
    {
      try
      {
            m_bundle = ResourceBundle.getBundle(
              RESOURCE_NAME
            );
      }
      catch( MissingResourceException e )
      {
          // the bundle stays null if it cannot be found
      }
    }

    static final String INVALID_ITERATOR = "ORT-0002";

    /**
     * Each code is a key into OraCustomizationErrorsText, which pairs it with a message and a
     * key@sqlstate entry.
     */
    public static final String INVALID_COLUMN_NAME = "ORT-0004";
    public static final String EXCEPTION_IN_METHOD = "ORT-0005";
    public static final String MISSING_CONNECT_KEY = "ORT-0006";
    public static final String CANNOT_LOAD_CONNECT_PROPS = "ORT-0007";

    public static void raise_INVALID_COLUMN_NAME(String columnName)
      throws SQLException
    {
      Errors.raiseError(null, m_bundle, INVALID_COLUMN_NAME);
    }

    public static void raise_EXCEPTION_IN_METHOD(String methodDesc, Throwable e)
      throws SQLException
    {
      Errors.raiseError(null, m_bundle, EXCEPTION_IN_METHOD, methodDesc, e);
    }

    public static void raise_MISSING_CONNECT_KEY(String keyName)
      throws SQLException
    {
      Errors.raiseError(null, m_bundle, MISSING_CONNECT_KEY, keyName);
    }

    public static void raise_CANNOT_LOAD_CONNECT_PROPS(String propName)
      throws SQLException
    {
      // Unlike the other methods, passes SQLState 08000 directly instead of null; this matches the
      // ORT-0007@sqlstate entry in the text bundle.
      Errors.raiseError("08000", m_bundle, CANNOT_LOAD_CONNECT_PROPS, propName);
    }

}

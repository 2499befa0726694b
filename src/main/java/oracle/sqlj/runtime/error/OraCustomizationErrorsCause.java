package oracle.sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 * <p>
 * Cause/action resource bundle for the messages of
 * OraCustomizationErrorsText.
 * <p>
 * The '@bundle-source' key names the corresponding errors text class.
 * Other keys of this class follow this convention:
 * <p>
 * key@cause  -- brief description detailing reason this error occurred
 * key@action -- brief description further defining the corrective steps
 * key@args   -- object array containing the '{}\'d arguments to the
 *               error messages listed in the error text class.
 * <p>
 * Where there are no substitutions, there is no @args key defined for
 * the message.
 */
public class OraCustomizationErrorsCause extends ListResourceBundle
{
  /**
   * <p> {key:value} contents of ResourceBundle
   */
  public Object[][] getContents()
  {
    // Keys here must match the codes in OraCustomizationErrorsText. Each code may have @cause and
    // @action. It has @args only when its message has {n} substitutions, and position i of that
    // array names argument {i}; that is why ORT-0004 has none. @bundle-source holds the text
    // class's fully qualified name, so renaming that class means changing the value. The static
    // array itself is returned, not a copy.
    return contents;
  }

  /**
  * The resource class name used as the error text source.  The other key/value
  * pairs in this class must correspond to those keys defined in the
  * errors text class.
  */
  private final static Object[][] contents =
  {
     /*
      * Resource class - bundle-source
      */
     { "@bundle-source"
      ,"oracle.sqlj.runtime.error.OraCustomizationErrorsText"
     }
     /*
      * ORT-0004: "Invalid column name"
      */
    ,{ "ORT-0004@cause"
      ,"There was a mismatch between a column name declared in the "
      +"named iterator used in this SQL operation and a column name "
      +"contained in the underlying result set.  Each column of a "
      +"named iterator must uniquely case-insensitive match the name "
      +"of a column in the underlying result set."
    }
    ,{ "ORT-0004@action"
      ,"Change either the name of the column in the named iterator, or "
      +"the name of the column in the associated query, so that they "
      +"match."
    }
    /*
    * ORT-0005 The conversion of a host expression to or from a database
    * type involved in a call to method {0}, which raised an exception
    * other than a SQLException.
    */
    ,{ "ORT-0005@args"
      ,new String[] {"method name",          // {0}
                     "exception description" // {1}
                    }
    }
    ,{ "ORT-0005@cause"
      ,"The conversion of a host expression to or from a database "
      +"type involved in a call to method {0}, which raised an "
      +"exception other than a SQLException."
    }
    ,{ "ORT-0005@action"
      ,"Examine the contents of {1} to determine the "
      +"cause of the exception."
    }
    /*
    * ORT-0006 The key named {0} was not defined in the connection
    * properties resource file.  Information contained in the connection
    * properties resource file is used to establish a database connection,
    * and must include a key named {0}.
    */
    ,{ "ORT-0006@args"
      ,new String[] {"key name" // {0}
                    }
    }
    ,{ "ORT-0006@cause"
      ,"The key named {0} was not defined in the connection "
      +"properties resource file.  Information contained in the "
      +"connection properties resource file is used to establish a "
      +"database connection, and must include a key named {0}."

    }
    ,{ "ORT-0006@action"
      ,"Add the key {0} to the connection properties "
      +"file with an appropriate value for the desired connection."
    }
    /*
    * ORT-0007 The connection properties file named {0} could not be
    * loaded as a resource file.  It is used to establish a database connection.
    * Since it is loaded as an application resource file, it must be packaged
    * with the application classes.  This message indicates that the file does
    * not exist in the expected location or is not readable.
    */
    ,{ "ORT-0007@args"
      ,new String[] {"filename" // {0}
                    }
    }
    ,{ "ORT-0007@cause"
      ,"The connection properties file named {0} could not be loaded as "
      +"a resource file.  It is used to establish a database connection.  "
      +"Since it is loaded as an application resource file, it must be "
      +"packaged with the application classes.  This message indicates "
      +"that the file does not exist in the expected location or is not "
      +"readable."
    }
    ,{ "ORT-0007@action"
      ,"Verify that the connection properties file is readable and "
      +"packaged with the application classes."
    }
  };
}

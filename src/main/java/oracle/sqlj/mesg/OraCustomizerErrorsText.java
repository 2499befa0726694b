/*
 * Supplies the base text for the customizer messages as a ListResourceBundle. Each message key,
 * such as m5, holds the short text that OraCustomizerErrors formats. Companion keys made from the
 * same key plus @args, @cause or @action hold placeholder names and longer explanations. Lookup is
 * by key, so row order does not matter; m29 before m28 is harmless. Locale variants inherit every
 * key they lack from this class.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

/**
 * The language-suffixed classes (_de, _fr, _ja) get this class as their parent through
 * ResourceBundle's naming rules. A key they omit still resolves here: under a German locale, m11
 * is not in OraCustomizerErrorsText_de, so getString falls through to the English "field \"{1}\"
 * not found in {0}".
 */
public class OraCustomizerErrorsText extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key table and reads the pairs once; the same static
   * array is handed back on each call.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {

    /*****************************
     * CUSTOMIZER
     *****************************/

    {"m4",
     "positioned update/delete not supported"},
    {"m4@cause",
     "A SQL positioned update or delete operation was contained in the profile.  This operation cannot be executed by Oracle at runtime."},
    {"m4@action",
     "Select and use a ROWID to refer to a particular table row."},

    {"m5",
     "recursive iterators not supported: {0}"},
    {"m5@args",
     new String[] {"iterator name"}},
	
    {"m5@cause",
     "A SQL operation used a recursively defined iterator type.  A recursively defined iterator type \"A\" is an iterator which eventually contains \"A\" as one of its column types.  An iterator is said to eventually contain \"A\" if it has a column type that is either \"A\" or an iterator that itself eventually contains \"A\"."},
    {"m5@action",
     "Use an iterator that is not recursive."},

    {"m8",
     "valid Oracle customization exists"},
    {"m8@cause",
     "A valid Oracle customization was previously installed into the profile being customized.  The profile was not modified."},
    {"m8@action",
     "The profile is ready for use with Oracle.   No further action required."},

    {"m9",
     "re-installing Oracle customization"},
    {"m9@cause",
     "An older version of the Oracle customization was previously installed into the profile being customized.  The old customization was replaced with a more recent version."},
    {"m9@action",
     "The profile is ready for use with Oracle.   No further action required."},

    {"m10",
     "registering Oracle customization"},
    {"m10@cause",
     "The Oracle customization was installed into the profile being customized."},
    {"m10@action",
     "The profile is ready for use with Oracle.   No further action required."},

    /*****************************
     * REFLECTER
     *****************************/

    {"m11",
     "field \"{1}\" not found in {0}"},
    {"m11@args",
     new String[] {"class name", "field name"}},
      
    {"m11@cause",
     "A field named {1} could not be found in custom datum class {0}.  It is required for proper conversion of the class to and from Oracle database types."},
    {"m11@action",
     "Declare the required field in the custom datum class."},

    {"m12",
     "field \"{1}\" in {0} is not uniquely defined"},
    {"m12@args",
     new String[] {"class name", "field name"}},
		
    {"m12@cause",
     "More than one field named {1} was found in custom datum class {0}.  This can occur if {1} is defined in two different interfaces that are both implemented by {0}.  A uniquely defined field is required for proper conversion of the class to and from Oracle database types."},
    {"m12@action",
     "Update the custom datum class so that {1} is defined only once."},

    {"m13",
     "field \"{1}\" in {0} is not accessible"},
    {"m13@args",
     new String[] {"class name", "field name"}},

    {"m13@cause",
     "The field named {1} was not public in custom datum class {0}.  It is required for proper conversion of the class to and from Oracle database types."},
    {"m13@action",
     "Declare field {1} as <-code>public</code> in the custom datum class."},

    {"m14",
     "field \"{1}\" in {0} is not a {2} type"},
    {"m14@args",
     new String[] {"class name", "field name", "class name"}},

    {"m14@cause",
     "The field named {1} in custom datum class {0} did not have the expected type {2}.  A field of this type is required for proper conversion of the class to and from Oracle database types."},
    {"m14@action",
     "Declare field {1} to be the indicated type in the custom datum class."},



    /*****************************
     * CMD LINE HELP - OPTIONS
     *****************************/

    {"m15",
     "customize even if valid customization exists"},
    {"m16",
     "display version compatibility"},
    {"m17",
     "display summary of Oracle features used"},


    /*****************************
     * VERSION COMPATIBILITY
     *****************************/
    {"m18",
     "compatible with all Oracle JDBC drivers"},
    {"m19",
     "compatible with Oracle 7.3 or later JDBC driver"},
    {"m20",
     "compatible with Oracle 8.0 or later JDBC driver"},
    {"m21",
     "compatible with Oracle 8.1 or later JDBC driver"},

    {"m22",
     "generic JDBC driver"},
    {"m23",
     "Oracle 7.3 JDBC driver"},
    {"m24",
     "Oracle 8.0 JDBC driver"},
    {"m25",
     "Oracle 8.1 JDBC driver"},

    {"m26",
     "compatible with the following drivers:"},
    {"m26@cause",
     "The Oracle customizer \"compat\" option was enabled.  A list of Oracle JDBC driver versions that may be used with the current profile follows this message."},
    {"m26@action",
     "Use one of the listed JDBC driver versions to run the program."},

    {"m27",
     "Oracle features used:"},
    {"m27@cause",
     "The Oracle customizer \"summary\" option was enabled.  A list of Oracle specific types and features used by the current profile follows this message."},
    {"m27@action",
     "If wider portability is desired, types and features listed may need to be removed from the program."},
    {"m29",
     "found incompatible types"},
    {"m29@cause",
     "The profile contained a combination of types that could not be supported by any one Oracle JDBC driver."},
    {"m29@action",
     "Remove incompatible types from the program.  Incompatible types are included in the types listed by the \"summary\" option."},

    {"m28",
     "none"},
    {"m30",
     "iterator conversion"},
    {"m31",
     "java.math.BigDecimal out param or column"},
    {"m32",
     "weakly typed SELECT"},
    {"m33",
     "SET statement"},

    {"m34",
     "show SQL statement transformations"},
    {"m35",
     "<<<NEW SQL>>>"},
    {"m35@cause",
     "The Oracle customizer translated a SQL operation into an Oracle-specific dialect, as shown in the remainder of the message.  Messages of this nature are enabled with the Oracle customizer \"showSQL\" option."},
    {"m35@action",
     "This is an informational message only.  No further action is required."},

    {"m36",
     "unable to load class {0}: {1}"},
    {"m36@args",
     new String[] {"class name", "error description"}},
    {"m36@cause",
     "A parameter or iterator column with type {0} used in this SQL statement could not be loaded by the customizer.  To perform customization, the customizer must be able to load all classes used in the SQL operation."},
    {"m36@action",
     "Verify the type {0} exists in \".class\" format, and can be found on the CLASSPATH.  Examine {1} for details of the problem."},

  };
}

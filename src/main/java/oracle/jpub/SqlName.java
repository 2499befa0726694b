package oracle.jpub;

/**
 * Name of a SQL type, made of a schema and a type name.<br>
 * @see Name
 */
public class SqlName extends Name {

  /**
   * Constructor method
   * @param schema The schema name to which this type belongs
   * @param type The type/typetype/package name
   * @param fromDB true if name from DB's metadata; false otherwise
   */
  public SqlName(String schema, String type, boolean fromDB) {
    super(massageSchema(schema, fromDB),
          fromDB ? type : dbifyName(type));
  }

  public String getSchemaName() { return m_context; }
  public String getTypeName() { return m_name; }

  public String getUseClass(String currPackage) {
    return getJavaName().getUseClass(currPackage);
  }
  /**
   * Return the name of the package that should be imported for this type
   * in order to use it in the generated code.<br>
   * @return The name of the package that should be imported
   */
  public String getUsePackage() {
    return getJavaName().getUsePackage();
  }
  /**
   * Return the class name to use for the top-level declaration.<br>
   * @return The class name to use
   */
  public String getDeclClass() {
    return getJavaName().getDeclClass();
  }
  /**
   * Return the name of the package in which this type is declared.<br>
   * @return The name of the declaring package
   */
  public String getDeclPackage() {
    return getJavaName().getDeclPackage();
  }

  private JavaName getJavaName() {
    JavaName j;
    if ((j = (JavaName)getAnnotation()) == null)
      j = setJavaName("", null, null);
    return j;
  }

  public JavaName setJavaName(String packageName,
                              String userName, String generatedName) {
    if (userName == null)
      userName = sqlIdToJavaId(m_name, true);
    JavaName javaName = new JavaName(packageName, userName, generatedName);
    setAnnotation(javaName);
    return javaName;
  }

  /**
   * If the String version is needed, return a representation that is
   * pretty good for a debugging version
   * @return A string with the SQL name
   */
  public String toString() {
    String fullName
      = m_name.equals("") ? "<top-level scope>"
        : m_name.indexOf(".") < 0 ? m_name : "\""+m_name+"\"";
    if (m_context != "") {
      String schemaName
        = m_context.indexOf(".") < 0 ? m_context : "\""+m_context+"\"";
      fullName = schemaName+"."+fullName;
    }
    return fullName;
  }

  /**
   * Return the SQL name in double quotes, omitting the schema if it
   * is the default schema and the caller allows it.<br>
   * @param omitSchemaName     True if it is OK to omit the schema name;
   *                           it is only omitted when the schema is
   *                           {@link #m_defaultSchema}.
   * @return A string properly quoted
   */
  public String toQuotedString(boolean omitSchemaName) {
    if (m_context != m_defaultSchema)
      omitSchemaName = false;

    return "\""
      +(omitSchemaName ? "" : m_context+".")
      +getTypeName()
      +"\"";
  }

  /**
   * Set the default schema name.<br>
   * @param defaultSchema The value of the default schema.
   */
  public static void setDefaultSchema(String defaultSchema) {
    m_defaultSchema = defaultSchema;
  }

  public static void setCase(int caseOption) { m_case = caseOption; }

  public static String sqlIdToJavaId(String typeName,
                                     boolean firstCharMustBeJavaLetter)
  {
    boolean changed = false;
    char[] carr = typeName.toCharArray();
    int len = carr.length;
    int k = 0;
    // mixed case: drop separators and capitalize each word
    if (m_case == Options.CASE_MIXED) {
      for (int i = 0; i < len; i ++) {
        char ch = carr[i];
        if (Character.isLetterOrDigit(ch)) {
          carr[k++] = (firstCharMustBeJavaLetter) ?
            Character.toTitleCase(ch) : Character.toLowerCase(ch);
          firstCharMustBeJavaLetter = false;
        } else {
          firstCharMustBeJavaLetter = true;
        }
      }
    } else {
      for (int i = 0; i < len; i ++) {
        char ch = carr[i];
        if (Character.isJavaLetterOrDigit(ch)) {
          switch (m_case) {
          case Options.CASE_UPPER:
            carr[k] = Character.toUpperCase(ch);
            break;
          case Options.CASE_LOWER:
            carr[k] = Character.toLowerCase(ch);
            break;
          default:
            carr[k] = ch;
          }
          k ++;
        } else {
          changed = true;
        }
      }
    }

    return new String(carr, 0, k);
  }

  /**
   * Convert a name from the user side to be stored in the DB Access
   * side.<br>
   * This method just converts to upper case if the name is not
   * double-quoted.
   * @param a_name A String identifying the schema
   * @return The actual String to use in calls to the DB Access
   */
  protected static String dbifyName(String a_name) {
    // Check whether it is quoted by double-quotes
    if ((a_name.startsWith("\"") && a_name.endsWith("\"")))
      // The name is actually quoted
      a_name = a_name.substring(1, a_name.length()-1);
    else
      // The name is not quoted (i.e. Oracle doesn't have it in
      // case-sensitive mode, so make it upper-case
      a_name = a_name.toUpperCase();
    return a_name;
  }

  private static String massageSchema(String schema, boolean fromDB) {
    if (schema == null) schema = "";
    if (fromDB)
      schema = schema.equals(m_defaultSchema) ? m_defaultSchema : schema;
    else
      schema = (schema.length() > 0) ? dbifyName(schema) : m_defaultSchema;
    return schema;
  }

  static String m_defaultSchema;
  static int m_case;
}

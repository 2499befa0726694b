/*
 * Holds the SQL type, its name and its declared attributes, and assembles the generated Java class
 * text from overridable pieces. `classCode` concatenates imports, the class header, the prolog,
 * attribute declarations, method declarations and a closing brace. The default prolog is static
 * type strings, members, the factory singleton and constructors, in that order. Subclasses must
 * supply members and constructors, and they fill `m_accs`, which the default attribute
 * declarations read. The `Begin…` constants open generated method bodies that subclasses complete
 * and close.
 */
package oracle.jpub;

import java.sql.SQLException;

abstract class JavaType
{
  JavaType(String generateType, SqlType sqlType) throws SQLException
  {
    Field[] atts = sqlType.getDeclaredFields();

    SqlName sqlName = (SqlName) sqlType.getNameObject();
    
    m_generateType = generateType;
    
    m_sqlName = sqlName;
    
    m_sqlType = sqlType;

    m_atts = atts;
  }

  public SqlType getComponentType()
  {
    return ((SqlType) m_sqlType.getComponentType());
  }
  
  /**
   * Joins the strings in array order with no separator; an empty array yields an empty string.
   */
  static String concat(String[] sa)
  {
    StringBuffer sb = new StringBuffer(256);

    int numStrings = sa.length;
    for (int i = 0; i < numStrings; i++)
    {
      sb.append(sa[i]);
    }
    
    return sb.toString();
  }

  String getGenerateName()
  {
    return m_generateType;
  }
  
  String getQuotedSqlName(boolean omitSchemaNames)
  {
    return m_sqlName.toQuotedString(omitSchemaNames);
  }

  Field[] getAttributes()
  {
    return m_atts;
  }

  String getImports()
  {
    return
      "import java.sql.SQLException;\n" +
      "import oracle.jdbc.driver.OracleConnection;\n" +
      "import oracle.jdbc.driver.OracleTypes;\n" +
      "import oracle.sql.CustomDatum;\n" +
      "import oracle.sql.CustomDatumFactory;\n" +
      "import oracle.sql.Datum;\n";
  }

  String getImplementsExtends()
  {
    return " implements CustomDatum, CustomDatumFactory\n";
  }

  String getPublicClass()
  {
    return "\npublic class " + getGenerateName() + getImplementsExtends() + "{\n";
  }

  // the typecode name is appended by subclasses
  String getStaticTypeStrings(boolean omitSchemaNames)
  {
    // The text stops after `OracleTypes.` so that a subclass can append its typecode name, such as
    // `STRUCT;`.
    String decl =
      "  public static final String _SQL_NAME = " +
      getQuotedSqlName(omitSchemaNames) +
      ";\n" +
      "  public static final int _SQL_TYPECODE = OracleTypes.";

    return decl;
  }

  String getFactory()
  {
    // Emits a static singleton of the generated class that also serves as its CustomDatumFactory;
    // for generated name `Person` the field is `_PersonFactory`.
    String decl =
      "\n" +
      "  static final " + getGenerateName() + " _" + getGenerateName() + "Factory = new " + getGenerateName() + "();\n" +
      "  public static CustomDatumFactory getFactory()\n" +
      "  {\n" +
      "    return _" + getGenerateName() + "Factory;\n" +
      "  }\n";

    return decl;
  }

  String getAttributeDeclarations()
  {
    String decl = "";
    // This expects a subclass to have filled `m_accs`, and JavaPackageType overrides this method
    // because it never does.
    for(int i = 0; i < m_accs.length; i++)
    {
      decl += "\n" + m_accs[i].getDeclaration();
    }

    return decl;
  }

  String getMethodDeclarations()
  {
    return "";
  }

  String classCode(String stream, String map, boolean omitSchemaNames) throws SQLException
  {
    // The order of the pieces is the layout of the generated file, and only the final line closes
    // the class brace.
    String res =
      getImports()
      + getPublicClass()
      + getProlog(omitSchemaNames)
      + getAttributeDeclarations()
      + getMethodDeclarations()
      + "}\n"
      ;

    return res;
  }

  String getProlog(boolean omitSchemaNames) throws SQLException
  {
    return getStaticTypeStrings(omitSchemaNames) + getMembers() + getFactory() + getConstructors();
  }

  abstract String getMembers() throws SQLException;

  abstract String getConstructors() throws SQLException;
  
  static final String BeginCustomDatum =
    "\n" +
    "  /* CustomDatum interface */\n" +
    "  public Datum toDatum(OracleConnection c) throws SQLException\n" +
    "  {\n"
    ;

  /**
   * The generated `create` returns null for a null datum. The string ends in indentation so that a
   * subclass can continue with the first statement of the body.
   */
  static final String BeginCustomDatumFactory =
    "\n" +
    "  /* CustomDatumFactory interface */\n" +
    "  public CustomDatum create(Datum d, int sqlType) throws SQLException\n" +
    "  {\n" +
    "    if (d == null) return null;\n" +
    "    "
    ;

  /**
   * The string ends inside the parameter list, so the caller must append the parameter type and
   * name and the method body.
   */
  static final String BeginShallowCopyMethod =
      "\n" +
      "  /* shallow copy method: give object same attributes as argument */\n" +
      "  void shallowCopy("
    ;
    

  SqlName m_sqlName; // <schemaName>.<simpleName> or <simpleName>
  String m_generateType;
  Field[] m_atts;
  SqlType m_sqlType;
  Accessor[] m_accs;
  MethodWriter[] m_methodWriter;
}

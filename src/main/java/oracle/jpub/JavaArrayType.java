/*
 * Describes a SQL collection type as a generated Java wrapper class whose methods delegate to a
 * MutableArray field named _array. The constructor derives one element accessor from the given
 * prototype, using the Java name of the component SQL type and the mapping, and chooses a factory
 * expression. The string getters then splice these into the import, member, constructor and
 * CustomDatum method text. newMutableArray combines the base type, typecode and factory into the
 * expression used wherever the generated code builds _array.
 */
package oracle.jpub;

import java.sql.SQLException;

public class JavaArrayType extends JavaType
{
  Accessor m_accessor;
  String m_factory;

  JavaArrayType(String generateType, SqlType sqlType,
                Map map, Accessor acc)
    throws SQLException
  {
    super(generateType, sqlType);
    m_accs = new Accessor[1];
    // Replaces the inherited accessor list with a single element accessor; generateType serves as
    // both the array name and the property name.
    SqlType componentType = (SqlType) sqlType.getComponentType();
    m_accs[0] = acc.newAccessor(map.getJavaTypeName(componentType),
                                generateType, generateType,
                                map.getMapping(), 0);
    m_accessor = m_accs[0];

    // m_accessor must already be set here because getBaseTypeName reads it. Primitive components
    // have no factory, so the generated code passes null.
    if (componentType.isPrimitive())
      m_factory = "null";
    else
      m_factory = getBaseTypeName() + ".getFactory()";
  }

  String getBaseTypeName()
  {
    return m_accessor.getJavaTypeName();
  }

  int getBaseTypecode()
    throws SQLException
  {
    return getComponentType().getTypecode();
  }

  String getFactoryName() { return m_factory; }

  String getImports()
  {
      return super.getImports() +
          "import oracle.sql.ARRAY;\n" +
          "import oracle.sql.ArrayDescriptor;\n" +
          "import oracle.jpub.runtime.MutableArray;\n";
  }

  String getStaticTypeStrings(boolean omitSchemaNames)
  {
      return super.getStaticTypeStrings(omitSchemaNames) + "ARRAY;\n";
  }

  String getAttributeDeclarations()
  {
    return "\n" +
           "  /* array accessor methods */" +
           super.getAttributeDeclarations();
  }

  String getMembers()
    throws SQLException
  {
    return "\n" +
           "  MutableArray _array;\n";
  }

  /**
   * The generated create returns null for a null Datum, and the generated no-arg constructor wraps
   * a null array.
   */
  String getConstructors()
    throws SQLException
  {
    String generateName = getGenerateName();
    String baseTypeName = getBaseTypeName();
    String decl;

    decl =
      "\n" +
      "  /* constructors */\n" +

      "  public " + generateName + "()\n" +
      "  {\n" +
      "    this((" + baseTypeName + "[])null);\n" +
      "  }\n" +
      "\n" +

      "  public " + generateName +
        "(" + baseTypeName + "[] a)\n" +
      "  {\n" +
      "    _array = " + newMutableArray("a") +
      "  }\n" +
      "\n" +

      "  /* CustomDatum interface */\n" +
      "  public Datum toDatum(OracleConnection c) throws SQLException\n" +
      "  {\n" +
      "    return _array.toDatum(c, _SQL_NAME);\n" +
      "  }\n" +

      "\n" +
      "  /* CustomDatumFactory interface */\n" +
      "  public CustomDatum create(Datum d, int sqlType) "
        + "throws SQLException\n" +
      "  {\n" +
      "    if (d == null) return null;\n" +
      "    " + generateName + " a = new " +
      generateName + "();\n" +
      "    a._array = " + newMutableArray("(ARRAY) d") +
      "    return a;\n" +
      "  }\n" +

      "\n" +
      "  public int length() throws SQLException\n" +
      "  {\n" +
      "    return _array.length();\n" +
      "  }\n" +

      "\n" +
      "  public int getBaseType() throws SQLException\n" +
      "  {\n" +
      "    return _array.getBaseType();\n" +
      "  }\n" +

      "\n" +
      "  public String getBaseTypeName() throws SQLException\n" +
      "  {\n" +
      "    return _array.getBaseTypeName();\n" +
      "  }\n" +

      "\n" +
      "  public ArrayDescriptor getDescriptor() "
        + "throws SQLException\n" +
      "  {\n" +
      "    return _array.getDescriptor();\n" +
      "  }\n";

    return decl;
  }

  /**
   * For argument "a", base type Foo and typecode t this yields "new MutableArray(a, t,
   * Foo.getFactory());" followed by a newline.
   */
  String newMutableArray(String array) throws SQLException
    {
      return "new MutableArray(" + array +
             ", " + getBaseTypecode() +
             ", " + getFactoryName() + ");\n";
    }
}

/*
 * Generates the Java source text of a class that holds an `oracle.sql.REF` to an SQL object type.
 * The generated class name is the object class name plus `Ref`. Its `getValue` builds the
 * referenced object through the object class's factory, and its `setValue` stores an object back
 * through the REF. It emits `_SQL_BASETYPE` with a REF typecode in place of the base `_SQL_NAME`
 * declaration.
 */
package oracle.jpub;

import java.sql.SQLException;

class JavaRefType extends JavaType
{
  JavaRefType(String useClass, SqlType sqlType, Map map, Accessor acc, MethodWriter mtd) throws SQLException
  {
    super(useClass, sqlType);

    Field[] atts = sqlType.getDeclaredFields();

    // The unsuffixed name is kept because the generated `getValue`/`setValue` must name the object
    // class itself.
    m_objectUseClass = useClass;
    m_refUseClass = useClass + "Ref";

    // create a type accessor to retrieve java type from SQL type

    m_accs = new Accessor[atts.length];
    for(int i = 0; i < atts.length; i++)
    {
      String name = atts[i].getName();

      SqlType attType = (SqlType) atts[i].getType();
      
      m_accs[i] = acc.newAccessor(map.getJavaTypeName(attType), map.getMemberName(name), map.getMemberNameAsSuffix(name), map.getMapping(), i);
    }
  }

  String getRefUseClass()
  {
    return m_refUseClass;
  }

  /**
   * The base `getFactory` and `getPublicClass` call this method, so for a use class `Person` they
   * emit class `PersonRef` and field `_PersonRefFactory`.
   */
  public String getGenerateName()
  {
    return super.getGenerateName() + "Ref";
  }

  String getBaseTypeName()
  {
    return m_objectUseClass;
  }

  public String getImports()
  {
    return (super.getImports()
            + "import oracle.sql.REF;\n"
            + "import oracle.sql.STRUCT;\n"
            );
  }

  /**
   * This override does not call the base version, so the generated class declares `_SQL_BASETYPE`
   * and never `_SQL_NAME`.
   */
  String getStaticTypeStrings(boolean omitSchemaNames)
  {
    return ("  public static final String _SQL_BASETYPE = "
      + getQuotedSqlName(omitSchemaNames) 
      + ";\n"
      + "  public static final int _SQL_TYPECODE = OracleTypes.REF;\n"
      );
  }

  String getConstructors()
  {
    // `create` wraps the incoming datum as the REF, and `toDatum` returns that REF unchanged,
    // ignoring the connection.
    String decl =
         "\n  /* constructor */\n"
         + "  public " + getRefUseClass() + "()\n"
         + "  {\n"
         + "  }\n"

        + JavaType.BeginCustomDatum
        + "    return _ref;\n"
        + "  }\n"
        + JavaType.BeginCustomDatumFactory
        + getRefUseClass() + " r = new " + getRefUseClass() + "();\n"
        + "    r._ref = (REF) d;\n"
        + "    return r;\n"
        + "  }\n";

    return decl;
  }

  String getAttributeDeclarations()
  {
    // `getValue` converts the referenced STRUCT through the object class's factory. `setValue`
    // turns the object into a datum using the REF's own connection.
    return ("  public " + getBaseTypeName() + " getValue()"
            + " throws SQLException\n"
            + "  {\n"
            + "     return (" + getBaseTypeName() + ") " + getBaseTypeName() + ".getFactory().create(\n"
            + "       (Datum)  _ref.getValue(), OracleTypes.REF);\n" 
            + "  }\n\n"
            + "  public void setValue"
            + "(" + getBaseTypeName() + " c)"
            + " throws SQLException\n"
            + "  {\n"
            + "    _ref.setValue((STRUCT) c.toDatum(_ref.getConnection()));\n" 
            + "  }\n");
  }

  String getMembers() throws SQLException
  {
    return "\n  REF _ref;\n";
  }

  private String m_refUseClass;
  private String m_objectUseClass;
}

/*
 * Generates the Java source text of a class that wraps an SQL object type. The constructor builds
 * one accessor per declared attribute and, only when a MethodWriter is passed, turns on SQLJ mode.
 * SQLJ mode adds context imports, a `#sql` context member, constructors that take connections, and
 * the generated method declarations. The generated class keeps its attribute values in a
 * MutableStruct. That struct is driven by a `_sqlType` typecode array and a `_factory` array, and
 * both are indexed in attribute order. The `classCode` assembly inherited from JavaType calls the
 * getters below in a fixed order.
 */
package oracle.jpub;

import java.sql.SQLException;
import java.text.MessageFormat;

class JavaObjectType extends JavaType
{
  JavaObjectType(String generateType, SqlType sqlType, Map map, Accessor acc, MethodWriter mtd) throws SQLException
  {
    super(generateType, sqlType);

    Field[] atts = sqlType.getDeclaredFields();

    // create a type accessor to retrieve java type from SQL type

    m_accs = new Accessor[atts.length];
    // The accessor index `i` is the attribute position, which is the same index used later for
    // `_sqlType` and `_factory` entries.
    for(int i = 0; i < atts.length; i++)
    {
      String attName = atts[i].getName();

      SqlType attType = (SqlType) atts[i].getType();
      
      m_accs[i] = acc.newAccessor(map.getJavaTypeName(attType), map.getMemberName(attName), map.getMemberNameAsSuffix(attName), map.getMapping(), i);
    }

    // SQLJ mode depends only on whether a MethodWriter was supplied; every SQLJ-only piece of
    // generated text checks this flag.
    m_isSqlj = (mtd != null);
    if (!m_isSqlj) 
    {
      m_methodStrings = new String[0];
    }
    else 
    {
      Method[] methods = m_sqlType.getDeclaredMethods();
      // Passing `true` asks the writer for object-type method declarations; JavaPackageType passes
      // `false` for packages.
      m_methodStrings = mtd.methodDeclarations(m_sqlName.getSimpleName(),
                                               methods, true, map);
    }
  }

  public String getImports()
  {
    return (super.getImports()
            + "import oracle.sql.STRUCT;\n"
            + "import oracle.jpub.runtime.MutableStruct;\n"
            + ( m_isSqlj
                ? ("import sqlj.runtime.ref.DefaultContext;\n" +
                   "import sqlj.runtime.ConnectionContext;\n" +
                   "import java.sql.Connection;\n" 
                   )
                : ""
              )        
            );
  }

  public String getStaticTypeStrings(boolean omitSchemaNames)
  {
    // The base string ends in `OracleTypes.`, so appending `STRUCT;` completes the `_SQL_TYPECODE`
    // declaration.
    return (super.getStaticTypeStrings(omitSchemaNames) + "STRUCT;\n");
  }

  String getAttributeDeclarations()
  {
    return ("  /* accessor methods */" + super.getAttributeDeclarations());
  }

  String getMethodDeclarations()
  {
    return JavaType.concat(m_methodStrings);
  }

  String getSqlTypeInit() throws SQLException
  {
    Field[] atts = getAttributes();

    // The capacity is only a size estimate of about seven characters per typecode; the buffer
    // grows if it is exceeded.
    StringBuffer decl = new StringBuffer(40 + 7 * m_accs.length);
    decl.append("  static int[] _sqlType =\n  {\n    ");
    for (int i = 0; i < m_accs.length; i++)
    {
      // The attribute at index `i` supplies the typecode for the accessor at the same index, so
      // the two arrays must stay in the same order.
      decl.append(atts[i].getType().getTypecode());
      // No comma follows the last value. After every tenth value the line wraps: with 12
      // attributes, `i = 9` appends `,` and a newline, so the first line holds 10 codes and the
      // second holds 2.
      if (i + 1 < m_accs.length)
      {
        decl.append(',');
        decl.append(i % 10 == 9 ? "\n    "
                                : " ");
      }
    }

    decl.append("\n  };\n");

    return decl.toString();
  }

  String getFactoryInit() throws SQLException
  {
    String decl = "";

    Field[] atts = getAttributes();

    for (int i = 0; i < m_accs.length; i++)
    {
      Type attType = atts[i].getType();
      
      // Primitive attributes get no factory, so their `_factory` slot in the generated class stays
      // null.
      if (!attType.isPrimitive())
      {
        decl += "    _factory[" + i + "] = " + m_accs[i].getJavaTypeName() + ".getFactory();\n";
      }
    }
    
    // When every attribute is primitive, no static initializer block is emitted at all.
    if (decl.length() > 0)
      decl = "  static\n  {\n" + decl + "  }\n";
    
    return decl;
  }

  String getMembers() throws SQLException
  {
    return (!m_isSqlj
            ? "\n"
            : "\n"+
              "  #sql static context _Ctx;\n" + 
              "  _Ctx _ctx;\n\n"
            )
           + getSqlTypeInit() + "\n"
           + "  static CustomDatumFactory[] _factory = new CustomDatumFactory[" + m_accs.length + "];\n"
           + getFactoryInit() + "\n"
           + "  MutableStruct _struct;\n";
  }

  /**
   * This is a MessageFormat pattern: `{0}` is the class name, `{1}` is the attribute count, and
   * `'{'`/`'}'` produce literal braces. The no-argument constructor sets `_ctx` to null if
   * obtaining the default context throws.
   */
  static final String objectSqljConstructors =
      "\n" +
      "  /* constructors */\n" +
      "  public {0}()\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" + 
      "    try\n" + 
      "    '{'\n" + 
      "      _ctx = new _Ctx(DefaultContext.getDefaultContext());\n" + 
      "    '}'\n" + 
      "    catch (Exception e)\n" + 
      "    '{'\n" + 
      "      _ctx = null;\n" + 
      "    '}'\n" + 
      "  '}'\n" +
      "\n" +
      "  public {0}(ConnectionContext c) throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" + 
      "    _ctx = new _Ctx(c == null ? DefaultContext.getDefaultContext()\n" + 
      "                              : c);\n" + 
      "  '}'\n" +
      "  public {0}(Connection c) throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" + 
      "    _ctx = new _Ctx(c);\n" + 
      "  '}'\n"
      ;
      
  String getConstructors()
  {
    Object[] args =
    {
      getGenerateName()
    , new Integer(getAttributes().length)
    };
    
    // The `toDatum` body opened by BeginCustomDatum is closed here. In SQLJ mode it first rebinds
    // `_ctx` to the connection passed to `toDatum`.
    String decl = MessageFormat.format((m_isSqlj ? objectSqljConstructors : objectJavaConstructors), args)

        + BeginCustomDatum

        + (!m_isSqlj
           ? ""
           : "    _ctx = new _Ctx(c);\n"
          )

        + "    return _struct.toDatum(c, _SQL_NAME);\n"
        + "  }\n"
        + BeginCustomDatumFactory
        + getGenerateName() + " o = new " + getGenerateName() + "();\n"
        + "    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);\n"
        ;

    // In SQLJ mode, `create` binds the new object's context to the connection of the STRUCT it
    // wraps.
    if (m_isSqlj)
    {
      decl +=
          "    o._ctx = new _Ctx(((STRUCT) d).getConnection());\n"
          ;
    }    
    
    // The generated `shallowCopy` assigns the argument's `_struct` reference, so both objects
    // share one struct.
    decl += "    return o;\n"
          + "  }\n"
          + BeginShallowCopyMethod
          + getGenerateName() + " d) throws SQLException\n"
          + "  {\n"
          + "    _struct = d._struct;\n"
          + "  }\n"
          + "\n";

    return decl;
  }

  /**
   * This pattern is formatted like the SQLJ pattern, but only `{0}` and `{1}` are used and no
   * context is set.
   */
  String objectJavaConstructors =
    "\n" +
    "  /* constructor */\n" +
    "  public {0}()\n" +
    "  '{'\n" +
    "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
    "  '}'\n"
    ;
  
  String[] m_methodStrings;
  boolean m_isSqlj;
}

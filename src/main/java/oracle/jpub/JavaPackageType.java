/*
 * Generates the Java source text of a wrapper class for an SQL package. Unlike object types, the
 * class implements no interface and gets neither static type strings, a factory nor attribute
 * accessors. Its prolog is only the SQLJ context members and constructors, and both are emitted
 * only when method declarations exist. Without a MethodWriter, a warning is printed and the class
 * body holds no methods.
 */
package oracle.jpub;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jpub.mesg.JPubMessages;

class JavaPackageType extends JavaType
{
  String[] m_methodStrings;
  
  JavaPackageType(String generateType, SqlType packageType, Map map, MethodWriter mtd) throws SQLException
  {
    super(generateType, packageType);

    if (mtd == null) 
    {
      // The warning goes to standard error, and construction continues with an empty method list.
      System.err.println(JPubMessages.methodsFalse(packageType.toString()));
      m_methodStrings = new String[0];
    } 
    else 
    {
      Method[] methods = m_sqlType.getDeclaredMethods();
      
      m_methodStrings = mtd.methodDeclarations(m_sqlName.getSimpleName(),
                                               methods, false, map);
    }
  }

  public String getImports()
  {
    return (super.getImports()
            + "import sqlj.runtime.ref.DefaultContext;\n"
            + "import sqlj.runtime.ConnectionContext;\n" 
            + "import java.sql.Connection;\n" 
            );
  }

  /**
   * Returning only a newline drops the `implements CustomDatum, CustomDatumFactory` clause that
   * the base class would emit.
   */
  String getImplementsExtends()
  {
    return "\n";
  }

  /**
   * This replaces the base prolog, so `_SQL_NAME`, `_SQL_TYPECODE` and the factory singleton are
   * never emitted for packages.
   */
  public String getProlog(boolean omitSchemaNames) throws SQLException
  {
    return getMembers() + getConstructors();
  }

  String getMembers() throws SQLException
  {
    // The `_ctx` field exists only when methods exist, since only the generated methods and
    // constructors use it.
    return
      (m_methodStrings.length == 0
       ? "\n"
       : "\n"+
         "  #sql static context _Ctx;\n" + 
         "  _Ctx _ctx;\n"
         );
  }

  /**
   * In this MessageFormat pattern `{0}` is the class name, and `'{'`/`'}'` yield literal braces.
   */
  static final String packageConstructors =
      "\n" +
      "  /* constructors */\n" +
      "  public {0}() throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = new _Ctx(DefaultContext.getDefaultContext());\n" + 
      "  '}'\n" +
      "\n" +
      "  public {0}(ConnectionContext c) throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = new _Ctx(c);\n" + 
      "  '}'\n" +
      "  public {0}(Connection c) throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = new _Ctx(c);\n" + 
      "  '}'\n"
      ;
      
  String getConstructors()
  {
    // The constructors set _ctx, so like its declaration they are emitted only with methods.
    if (m_methodStrings.length == 0) return "";
    Object[] args =
    {
      getGenerateName()
    };
    
    String decl = MessageFormat.format(packageConstructors, args);
        
    return decl;
  }

  String getAttributeDeclarations()
  {
    return "";
  }

  String getMethodDeclarations()
  {
    return JavaType.concat(m_methodStrings);
  }
}

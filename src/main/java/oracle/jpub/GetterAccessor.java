/*
 * Generates, for one attribute of a struct, a public getter and setter that read and write
 * `_struct` at the attribute's index, plus a private field named "__Ot" + propName. The mapping
 * and Java type choose the templates. ORACLE_MAP uses the Oracle attribute calls, JDBC_MAP boxes
 * or unboxes int, float, double and short, and everything else casts through getAttribute and
 * setAttribute. The accessor's own getter and setter expressions name the private field, not the
 * generated methods.
 */
package oracle.jpub;

public class GetterAccessor extends Accessor
{
  public GetterAccessor() {}

  private GetterAccessor(String javaType, String javaName,
      String propName, int mapping, int index)
  {
    // Getter and setter declarations are each followed by a blank line so successive properties
    // stay separated in the output; the temporary field that the expressions name comes last.
    super(javaType,
          getterDecl(javaType, propName, mapping, index) + "\n\n" +
          setterDecl(javaType, javaName, propName, mapping, index) + "\n\n" +
          tempDecl(javaType, propName) + "\n",
          tempName(propName), tempName(propName) + " = {0}");
  }

  /**
   * Passes every argument through; javaName becomes the name of the generated setter's parameter.
   */
  public Accessor newAccessor(String javaType, String javaName,
                              String propName, int mapping, int index)
  {
    return new GetterAccessor(javaType, javaName, propName, mapping, index);
  }

  /**
   * Mappings other than ORACLE_MAP and JDBC_MAP fall to the object template. Under JDBC_MAP, short
   * gets its own template because its value arrives as an Integer.
   */
  private static String getterDecl(String javaType, String propName,
    int mapping, int index)
  {
    if (mapping == Map.ORACLE_MAP)
      return oracleGetterDecl(javaType, propName, index);
    else if (mapping == Map.JDBC_MAP)
    {
      if (   javaType.equals("int")
          || javaType.equals("float")
          || javaType.equals("double"))
        return jdbcGetterDecl(javaType, propName, index);
      else if (javaType.equals("short"))
        return shortGetterDecl(propName, index);
      else
        return objectJdbcGetterDecl(javaType, propName, index);
    }
    else
      return objectJdbcGetterDecl(javaType, propName, index);
  }

  private static String oracleGetterDecl(String javaType,
                                         String propName, int index)
  {
    return "  public " + javaType + " get" + propName + "() "
             + "throws SQLException\n"
           + "  { return (" + javaType + ") "
             + "_struct.getOracleAttribute(" + index + "); }";
  }

  private static String objectJdbcGetterDecl(String javaType,
                                             String propName, int index)
  {
    return "  public " + javaType + " get" + propName + "() "
             + "throws SQLException\n"
           + "  { return (" + javaType + ") "
             + "_struct.getAttribute(" + index + "); }";
  }

  /**
   * For propName "Age", type int and index 2 this yields "public int getAge() throws SQLException"
   * followed by "{ return ((Integer) _struct.getAttribute(2)).intValue(); }".
   */
  private static String jdbcGetterDecl(String javaType,
                                       String propName, int index)
  {
    String wrapper = javaType.equals("double") ? "Double"
                    : javaType.equals("float")  ? "Float"
                    : "Integer";

    return "  public " + javaType + " get" + propName + "() "
            + "throws SQLException\n"
           + "  { return ((" + wrapper + ")"
             + " _struct.getAttribute(" + index + "))."
             + javaType + "Value(); }";
  }

  /**
   * Reads the attribute as an Integer and narrows the int value to short.
   */
  private static String shortGetterDecl(String propName, int index)
  {
    return "  public short get" + propName + "() throws SQLException\n"
           + "  { return (short) "
           + "((Integer) _struct.getAttribute(" + index + ")).intValue(); }";
  }

  /**
   * Unlike the getter side, short shares jdbcSetterDecl, where it is boxed as an Integer.
   */
  private static String setterDecl(String javaType, String javaName,
      String propName, int mapping, int index)
  {
    if (mapping == Map.ORACLE_MAP)
      return oracleSetterDecl(javaType, javaName, propName, index);
    else if (mapping == Map.JDBC_MAP)
    {
      if ( javaType.equals("int")
             || javaType.equals("float")
             || javaType.equals("short")
             || javaType.equals("double"))
        return jdbcSetterDecl(javaType, javaName, propName, index);
      else
        return objectJdbcSetterDecl(javaType, javaName, propName, index);
    }
    else
      return objectJdbcSetterDecl(javaType, javaName, propName, index);
  }

  private static String oracleSetterDecl(String javaType, String javaName,
                                         String propName, int index)
  {
    return "  public void set" + propName + "(" + javaType + " "
             + javaName + ") throws SQLException\n"

           + "  { _struct.setOracleAttribute("
             + index + ", " + javaName + "); }";
  }

  private static String objectJdbcSetterDecl(String javaType, String javaName,
                                             String propName, int index)
  {
    return "  public void set" + propName + "(" + javaType + " "
             + javaName + ") throws SQLException\n"
           + "  { _struct.setAttribute("
             + index + ", " + javaName + "); }";
  }

  /**
   * Boxes the value in its wrapper before storing it: double becomes Double, float becomes Float,
   * and any other type becomes Integer.
   */
  private static String jdbcSetterDecl(String javaType, String javaName,
                                       String propName, int index)
  {
    String wrapper = javaType.equals("double")
                     ? "Double"
                     : javaType.equals("float") ? "Float" : "Integer";

    return "  public void set" + propName + "(" + javaType + " "
             + javaName + ") throws SQLException\n"
           + "  { _struct.setAttribute("
             + index + ", new " + wrapper + "(" + javaName + ")); }";
  }

  private static String tempDecl(String javaType, String propName)
  {
    return "  private " + javaType + " " + tempName(propName) + ";";
  }

  /**
   * Both the field declaration and the accessor's expressions use this name, so they always agree.
   */
  private static String tempName(String propName)
  {
    return "__Ot" + propName;
  }
}

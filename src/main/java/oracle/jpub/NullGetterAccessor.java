package oracle.jpub;

/**
 * Generates Java source for a property backed by a private field. For types that
 * isPrimitiveDeprecated accepts, a boolean flag field also records whether the value is NULL.
 */
public class NullGetterAccessor extends NullAccessor
{
  public NullGetterAccessor() {}

  private NullGetterAccessor(String javaType, String javaName)
  {
    // The declarations are joined in the order getter, setter, field. The last three arguments are
    // the expressions that read the field, assign it, and assign the NULL flag. "{0}" is left in
    // them for the value.
    super(javaType, 
          getterDecl(javaType, javaName)+"\n"+
          setterDecl(javaType, javaName)+"\n"+
          tempDecl(javaType, javaName)+"\n", 
          getterInstance(javaName),
          setterInstance(javaName),
          setterInstanceWithBoolean(javaName));
  }

  public Accessor newAccessor(String javaType, String javaName, 
                              String propName, int mapping, int index)
  {
    // The property name, mapping and index arguments are not used; only the Java type and name
    // shape the output.
    return new NullGetterAccessor(javaType, javaName);
  }

  // -----------------------------------------------------------------
  // private (static) methods

  // getter declaration returning the temporary field
  private static String getterDecl(String type, String name)
  {
    // A primitive cannot hold null, so its getter throws when the flag says the value was NULL.
    if (!isPrimitiveDeprecated(type))
      return "  public "+type+" get"+name+"()"+

        " { return "+tempName(name)+"; }";

    // primitive type has "throws" clause to check for NULL
    return "  public "+type+" get"+name+"()"+" throws java.sql.SQLException\n"+

      "  { if ("+booleanName(name)+") throw new java.sql.SQLException(\"NULL value\");\n"+
      "    return "+tempName(name)+";\n"+
      "  }";
  }

  // setter declaration storing the value in the temporary field
  private static String setterDecl(String type, String name)
  {
    if (!isPrimitiveDeprecated(type))
      return "  public void set"+name+"("+ type+" "+name+") "+

        " { "+tempName(name)+" = "+name+"; }";

    // NULLs have a traditional (indicator variable)
    return "  public void set"+name+"("+ type+" "+name+", boolean isNull) "+

      " { "+tempName(name)+" = "+name+";"+
      " "+booleanName(name)+" = isNull; }";
  }

  private static String tempDecl(String type, String name)
  {
    String stmt= "  private "+type+" "+tempName(name)+";";
    if (isPrimitiveDeprecated(type))
      stmt+= "\n  private boolean "+booleanName(name)+";";
    return stmt;
  }

  // name of field for internal storage of setter value
  private static String tempName(String name)
  {
    // With name "Sal" this gives "__OtSal", and booleanName gives "__OBooSal".
    return "__Ot"+name;
  }

  private static String booleanName(String name)
  {
    return "__OBoo"+name;
  }

  // parameter for internal storage
  private static String getterInstance(String name)
  {
    return tempName(name);
  }
  private static String setterInstance(String name)
  {
    return tempName(name)+" = {0}";
  }
  private static String setterInstanceWithBoolean(String name)
  {
    return booleanName(name)+" = {0}";
  }
}

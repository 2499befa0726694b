/*
 * Builds the text of typed array-access methods for a generated collection class, all working on
 * an `_array` member. The prototype's newAccessor ignores the name arguments and passes only the
 * element type and mapping to getDecls. getDecls picks one of three templates, each emitting
 * getArray and setArray (whole and slice) plus getElement and setElement. The resulting accessor
 * carries that text as its declaration, with empty getter and setter strings.
 */
package oracle.jpub;

public class ArrayAccessor extends Accessor
{
  public ArrayAccessor() {}

  public Accessor newAccessor(String eltType, String javaArrayName,
                              String propName, int mapping, int index)
  {
    return new ArrayAccessor(eltType, mapping);
  }

  /**
   * Only int, float, short and double count as primitive here. Under JDBC_MAP they take the boxing
   * template. Under any other mapping they take the object template, as the listed built-in types
   * do. Every other type, such as a generated class name, takes the custom template.
   */
  private static String getDecls(String eltType, int mapping)
  {
    boolean isPrimitiveDeprecated
      = eltType.equals("int")   ||
        eltType.equals("float") ||
        eltType.equals("short")   ||
        eltType.equals("double");

    if ((mapping == Map.JDBC_MAP) && isPrimitiveDeprecated)
      return primitiveGetDecls(eltType);
    else if (isPrimitiveDeprecated                ||
        eltType.equals("oracle.sql.BFILE")      ||
        eltType.equals("java.math.BigDecimal")  ||
        eltType.equals("oracle.sql.BLOB")       ||
        eltType.equals("byte[]")                ||
        eltType.equals("oracle.sql.CLOB")       ||
        eltType.equals("String")                ||
        eltType.equals("java.sql.Timestamp"))
    {
      return objectGetDecls(eltType, mapping);
    }
    else
      return customGetDecls(eltType, mapping);
  }

  /**
   * Elements travel as wrapper objects, so getElement unboxes and setElement boxes. A short
   * element goes through Integer and is narrowed, so getElement returns "(short) ((Integer)
   * _array.getObjectElement(index)).intValue()".
   */
  private static String primitiveGetDecls(String eltType)
  {
    String ifShort = "";
    String valueType = eltType;
    if (eltType.equals("short"))
    {
      ifShort = "(short) ";
      valueType = "int";
    }

    // int and short both use Integer here.
    String wrapper = eltType.equals("double") ? "Double"
                     : eltType.equals("float")  ? "Float"
                         : "Integer";
    String getArray1 = "  public " + eltType + "[] getArray(",
           getArray2 = ") throws SQLException\n" +
                       "  {\n" +
                       "    return (" + eltType + "[]) _array.getArray(",
           setArray1 = "  public void setArray(" + eltType + "[] a",
           setArray2 = ") throws SQLException\n" +
                       "  {\n" +
                       "    _array.setArray(a";

    return getArray1 + getArray2 + ");\n"
           + "  }\n\n"
           + setArray1 + setArray2 + ");\n" + "  }\n\n"
           + getArray1 + "long index, int count"
           + getArray2 + "index, count);\n" + "  }\n\n"
           + setArray1 + ", long index" + setArray2 + ", index);\n"
             + "  }\n\n"
           + "  public " + eltType + " getElement(long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    return " + ifShort + "((" + wrapper + ") "
             + "_array.getObjectElement(index))."
             + valueType + "Value();\n"
           + "  }\n\n"
           + "  public void setElement(" + eltType + " a, long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    _array.setObjectElement(new " + wrapper + "(a), index);\n"
           + "  }\n\n";

  }

  /**
   * The prefix picks which family of _array methods is called: ORACLE_MAP gives getOracleArray,
   * setOracleElement and so on, and any other mapping gives the Object variants. Each getter casts
   * its result to the element type.
   */
  private static String objectGetDecls(String eltType, int mapping)
  {
    String prefix = (mapping == Map.ORACLE_MAP ? "Oracle" : "Object");
    String getArray1 = "  public " + eltType + "[] getArray(",
           getArray2 = ") throws SQLException\n" +
                       "  {\n" +
                       "    return (" + eltType + "[]) _array.get" + prefix
                         + "Array(",
           setArray1 = "  public void setArray(" + eltType + "[] a";

    return getArray1 + getArray2 + ");\n"
           + "  }\n\n"
           + setArray1 + ") throws SQLException\n" + "  {\n"
           + "    _array.set" + prefix + "Array(a);\n" + "  }\n\n"
           + getArray1 + "long index, int count"
           + getArray2 + "index, count);\n" + "  }\n\n"
           + setArray1 + ", long index) throws SQLException\n" + "  {\n"
           + "    _array.set" + prefix + "Array(a, index);\n" + "  }\n\n"
           + "  public " + eltType + " getElement(long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    return (" + eltType + ") _array.get" + prefix
             + "Element(index);\n"
           + "  }\n\n"
           + "  public void setElement(" + eltType + " a, long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    _array.set" + prefix + "Element(a, index);\n"
           + "  }\n\n";
  }

  /**
   * Differs from the object template only in the getters, which pass a new element array as an
   * extra argument. That array is sized by _array.length() for the whole array and by
   * _array.sliceLength(index, count) for a slice.
   */
  private static String customGetDecls(String eltType, int mapping)
  {
    String prefix = (mapping == Map.ORACLE_MAP ? "Oracle" : "Object");
    String getArray1 = "  public " + eltType + "[] getArray(",
           getArray2 = ") throws SQLException\n" +
                       "  {\n" +
                       "    return (" + eltType + "[]) _array.get" + prefix
                         + "Array(",
           setArray1 = "  public void setArray(" + eltType + "[] a";
    return getArray1 + getArray2 + "\n" +
           "      new " + eltType + "[_array.length()]);\n" + "  }\n\n"
           + setArray1 + ") throws SQLException\n" + "  {\n"
           + "    _array.set" + prefix + "Array(a);\n" + "  }\n\n"
           + getArray1 + "long index, int count"
           + getArray2 + "index,\n" +
           "      new " + eltType + "[_array.sliceLength(index, count)]);\n"
           + "  }\n\n"
           + setArray1 + ", long index) throws SQLException\n" + "  {\n"
           + "    _array.set" + prefix + "Array(a, index);\n" + "  }\n\n"
           + "  public " + eltType + " getElement(long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    return (" + eltType + ") _array.get" + prefix
             + "Element(index);\n"
           + "  }\n\n"
           + "  public void setElement(" + eltType + " a, long index) "
             + "throws SQLException\n"
           + "  {\n"
           + "    _array.set" + prefix + "Element(a, index);\n"
           + "  }\n\n";
  }

  /**
   * Getter and setter are empty because this accessor contributes only method declarations.
   */
  private ArrayAccessor(String eltType, int mapping)
  {
    super(eltType, getDecls(eltType, mapping), "", "");
  }
}

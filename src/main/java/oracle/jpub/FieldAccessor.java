/*
 * Exposes a property as a public field, with the bare name as its getter and "name = {0}" as its
 * setter pattern; propName, mapping and index are unused.
 */
package oracle.jpub;

public class FieldAccessor extends Accessor
{
  public FieldAccessor() {}

  public Accessor newAccessor(String javaType, String javaName,
                              String propName, int mapping, int index)
  {
    return new FieldAccessor(javaType, javaName);
  }

  private FieldAccessor(String javaType, String javaName)
  {
    super(javaType,
          "  public " + javaType + " " + javaName + ";",
          javaName, javaName + " = {0}");
  }
}

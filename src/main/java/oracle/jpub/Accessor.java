/*
 * Holds the generated-source pieces for one Java property: its type name, declaration text, getter
 * expression and a setter pattern. Subclasses act as prototypes built with the no-arg constructor,
 * and their newAccessor returns a filled-in instance. getSetter fills the pattern's {0}
 * placeholder.
 */
package oracle.jpub;

import java.text.MessageFormat;

public abstract class Accessor
{
  private String m_javaTypeName;
  private String m_declaration;
  private String m_getter;
  private String m_setter;

  protected Accessor(String javaTypeName, String declaration, String getter,
                     String setter)
  {
    m_javaTypeName = javaTypeName;
    m_declaration = declaration;
    m_getter = getter;
    m_setter = setter;
  }

  /**
   * Leaves every field null, so a prototype built this way is only good for calling newAccessor.
   */
  protected Accessor() {}

  public abstract Accessor newAccessor(String javaType,
                                       String javaArrayName,
                                       String propName,
                                       int mapping,
                                       int index);

  public String getJavaTypeName() { return m_javaTypeName; }
  public String getDeclaration() { return m_declaration; }
  public String getGetter() { return m_getter; }

  /**
   * MessageFormat puts newValue in place of {0}; with pattern "x = {0}" and newValue "5" the
   * result is "x = 5".
   */
  public String getSetter(String newValue)
  {
    Object[] args = { newValue };
    return MessageFormat.format(m_setter, args);
  }

  // XXX These names are confusing. Need to re-think the terminology here
  protected static boolean isPrimitiveDeprecated(String javaType)
  {
    return javaType.equals("int")  ||
           javaType.equals("byte") ||
           javaType.equals("char") ||
           javaType.equals("short")  ||
           javaType.equals("long")  ||
           javaType.equals("float")  ||
           javaType.equals("double");
  }
}

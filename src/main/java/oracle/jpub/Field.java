/*
 * Pairs a name with a Type; the type is protected so subclasses can replace it.
 */
package oracle.jpub;

public class Field
{
  private String m_name;
  protected Type m_type;

  public Field(String name, Type type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName() { return m_name; }
  public Type getType() { return m_type; }
}

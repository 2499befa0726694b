/*
 * Pairs a name with its context and gives the pair value equality, either part possibly null, so
 * it can serve as a hash key. The annotation is extra data that takes no part in equality or
 * hashing.
 */
package oracle.jpub;

/**
 * A name within a context, such as a type name within its schema. Two names are equal when both
 * parts are, so a fresh Name finds the entry cached under an equal one.
 */
public class Name
{
  public Name(String context, String name)
  {
    m_context = context;
    m_name = name;
  }

  /**
   * The name without its context.
   */
  public String getSimpleName() { return m_name; }

  public Object getAnnotation() { return m_annotation; }

  public void setAnnotation(Object annotation) { m_annotation = annotation; }

  public boolean equals(Object o)
  {
    if (!(o instanceof Name))
      return false;
    Name n = (Name) o;
    return same(m_context, n.m_context) && same(m_name, n.m_name);
  }

  public int hashCode()
  {
    // A null part hashes as 0, which agrees with same, where two nulls are equal.
    return (m_context == null ? 0 : m_context.hashCode() * 31)
      ^ (m_name == null ? 0 : m_name.hashCode());
  }

  private static boolean same(String a, String b)
  {
    return (a == null) ? b == null : a.equals(b);
  }

  protected String m_context;
  protected String m_name;
  private Object m_annotation;
}

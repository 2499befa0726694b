package oracle.jpub;

public class Member
{
  /**
   * Creates a member with the given name and modifier bits.
   */
  public Member(String name, int modifiers)
  {
    m_name      = name;
    m_modifiers = modifiers;
  }

  public String getName()
  {
    return m_name;
  }

  public int getModifiers()
  {
    return m_modifiers;
  }

  String m_name;
  int    m_modifiers;
}

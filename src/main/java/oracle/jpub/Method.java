/*
 * Describes one SQL method for code generation: Member supplies the name and modifiers, and this
 * class adds a return type and parallel arrays of parameter types, names and IN/OUT/INOUT modes.
 */
package oracle.jpub;

public class Method extends Member
{
  /**
   * INOUT equals IN | OUT (1 | 2 = 3).
   */
  static final int IN     = 1;
  static final int OUT    = 2;
  static final int INOUT  = 3;
  
  public Method(String name, Integer overloadNumber, int modifiers,
                Type returnType, Type[] parameterTypes,
                String[] parameterNames, int[] parameterModes)
  {
    super(name, modifiers);
    // A null overload number is stored as 0.
    m_overloadNumber = overloadNumber == null ? 0 : overloadNumber.intValue();
    m_returnType     = returnType;
    // The arrays are stored as passed, and the getters return those same arrays.
    m_parameterTypes = parameterTypes;
    m_parameterNames = parameterNames;
    m_parameterModes = parameterModes;
  }

  public Type getReturnType()
  {
    return m_returnType;
  }

  public Type[] getParameterTypes()
  {
    return m_parameterTypes;
  }

  public String[] getParameterNames()
  {
    return m_parameterNames;
  }
  public int[] getParameterModes()
  {
    return m_parameterModes;
  }

  public int getOverloadNumber()
  {
    return m_overloadNumber;
  }

  int       m_overloadNumber;
  Type      m_returnType;
  Type[]    m_parameterTypes;
  String[]  m_parameterNames;
  int[]     m_parameterModes;
}

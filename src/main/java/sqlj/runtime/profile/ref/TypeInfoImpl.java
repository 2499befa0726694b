/*
 * Holds a parameter or column type whose values are fixed when it is built.
 */
package sqlj.runtime.profile.ref;

import sqlj.runtime.profile.TypeInfo;

/**
 * A parameter or column type with its values given at construction (codes as in TypeInfo).
 */
public class TypeInfoImpl extends TypeInfo
{
  private String m_javaTypeName;
  private int m_sqlType;
  private String m_name;
  private int m_mode;
  private int m_scale;

  /**
   * @param scale the scale of a numeric value, or -1 if not known
   */
  public TypeInfoImpl(String javaTypeName, int sqlType, String name, int mode, int scale)
  {
    m_javaTypeName = javaTypeName;
    m_sqlType = sqlType;
    m_name = name;
    m_mode = mode;
    m_scale = scale;
  }

  /**
   * The accessors return the constructor values unchanged. Nothing is checked, so the mode and SQL
   * type codes are taken as given.
   */
  public String getJavaTypeName() { return m_javaTypeName; }

  public int getSQLType() { return m_sqlType; }

  public String getName() { return m_name; }

  public int getMode() { return m_mode; }

  static final long serialVersionUID = 1L;
}

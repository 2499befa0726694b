package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;

/**
 * A super class for implementing base type customizers
 */
public abstract class OraTypeCustomizerImpl implements OraTypeCustomizer
{
  private String m_typeName;
  private int m_typeCount;
  private OraCompatibility m_compat;

  /**
   * Create a new customizer with the specified type name and compatibility.
   */
  public OraTypeCustomizerImpl(String typeName, OraCompatibility compat)
  {
    m_typeName = typeName;
    m_compat = compat;
  }

  /**
   * Increase the count of types handled by this customizer.
   */
  protected void addTypeCount()
  {
    // The counter only grows. It drives both logStats and getCompatibility.
    m_typeCount++;
  }

  /**
   * Return the type name for this customizer.
   */
  protected String getTypeName()
  {
    return m_typeName;
  }
  
  /** 
   * {@inheritDoc}
   *
   * Handles type statistics
   */
  public boolean logStats(ErrorLog log, String prefix)
  {
    // A customizer that counted nothing logs no entry and returns false.
    if (m_typeCount != 0)
    {
      log.addEntry(new Info(prefix + m_typeName + ": " + m_typeCount));
      return true;
    }
    else
      return false;
  }

  /**
   * {@inheritDoc}
   */
  public abstract OraTypeInfo customizeType(ProfileTypeDescriptor ptd);

  /** 
   * {@inheritDoc}
   *
   * If there are no types registered, this customizer returns
   * ALL compatibility.
   */
  public OraCompatibility getCompatibility()
  {
    // Until a type is counted, ALL is returned so that unused customizers do not narrow a group's
    // merged compatibility.
    return (m_typeCount == 0) ? OraCompatibility.ALL : m_compat;
  }
}

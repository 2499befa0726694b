package oracle.sqlj.runtime.util;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.error.ErrorLog;

/**
 * A simple implementation of the OraTypeCustomizer interface that
 * groups a series of customizers together.
 */
public class OraTypeCustomizerGroup implements OraTypeCustomizer
{
  private Vector m_customizers = new Vector();

  /**
   * {@inheritDoc}
   *
   * Defers to each member customizer until one of them
   * provides a non-null TypeInfo.
   */
  public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
  {
    // Members are asked in insertion order, and the first non-null result wins. An empty group, or
    // one where every member declines, returns null.
    Enumeration customizers = m_customizers.elements();
    OraTypeInfo typeInfo = null;
    OraTypeCustomizer customizer;
    while (customizers.hasMoreElements() && (typeInfo == null))
    {
      customizer = (OraTypeCustomizer)customizers.nextElement();
      typeInfo = customizer.customizeType(ptd);
    }

    return typeInfo;
  }

  /** 
   * {@inheritDoc}
   *
   * Returns true if at least one entry was logged.
   */
  public boolean logStats(ErrorLog log, String prefix)
  {
    Enumeration customizers = m_customizers.elements();
    boolean logged = false;
    OraTypeCustomizer customizer;
    // There is no short-circuit, so every member gets to log its statistics even after one has
    // returned true.
    while (customizers.hasMoreElements())
    {
      customizer = (OraTypeCustomizer)customizers.nextElement();
      if (customizer.logStats(log, prefix))
        logged = true;
    }
    return logged;
  }

  /**
   * Adds a new member customizer.
   */
  public void addCustomizer(OraTypeCustomizer customizer)
  {
    m_customizers.addElement(customizer);
  }

  /** 
   * {@inheritDoc}
   *
   * Merges the compatibility of its member customizers
   */
  public OraCompatibility getCompatibility()
  {
    // Starts from ALL, so an empty group reports ALL.
    OraCompatibility compat = OraCompatibility.ALL;
    Enumeration customizers = m_customizers.elements();
    OraTypeCustomizer customizer;
    while (customizers.hasMoreElements())
    {
      customizer = (OraTypeCustomizer)customizers.nextElement();
      compat = compat.merge(customizer.getCompatibility());
    }
    return compat;
  }
}

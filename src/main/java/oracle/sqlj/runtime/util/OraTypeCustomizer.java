package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.error.ErrorLog;

/**
 * Binds the Java type of a profile entry to the vendor type information.
 * @see OraTypeCustomizerFactory
 */
public interface OraTypeCustomizer
{
  /**
   * Returns the vendor type information for the current type of ptd,
   * or null if this customizer does not handle that type.
   */
  public OraTypeInfo customizeType(ProfileTypeDescriptor ptd);

  /**
   * Logs the statistics of the types handled, each line starting with
   * prefix. Returns true if at least one entry was logged.
   */
  public boolean logStats(ErrorLog log, String prefix);

  /**
   * Returns the driver versions compatible with the types handled.
   */
  public OraCompatibility getCompatibility();
}

package oracle.sqlj.runtime;

import java.io.Serializable;

import sqlj.runtime.profile.EntryInfo;

/**
 * This class wraps the oracle type information around an EntryInfo.
 */
public class OraEntryInfo implements Serializable
{
  private EntryInfo m_origEntry;
  private OraTypeInfo[] m_results;
  private OraTypeInfo[] m_params;
  private String m_sqlString; // could be null.

  static final long serialVersionUID = -4444536083237381766L;

  //======================================================================
  // Constructors
  //======================================================================

  public OraEntryInfo(EntryInfo origEntry, String sqlString,
		      OraTypeInfo[] results, OraTypeInfo[] params)
  {
    m_origEntry = origEntry;

    // Both arrays are copied, so later changes to the caller's arrays do not affect this entry. A
    // null results or params array throws NullPointerException.
    m_results = new OraTypeInfo[results.length];
    System.arraycopy(results, 0, m_results, 0, results.length);

    m_params = new OraTypeInfo[params.length];
    System.arraycopy(params, 0, m_params, 0, params.length);

    m_sqlString = sqlString;
  }

  //======================================================================
  // Public API
  //======================================================================

  public EntryInfo getEntryInfo() { return m_origEntry; }

  /**
   * Gets the result set info of the specified 1-based index. */
  public OraTypeInfo getResultSetInfo(int ndx)
  { return m_results[ndx - 1]; }

  /**
   * Gets the parameter info of the specified 1-based index. */
  public OraTypeInfo getParamInfo(int ndx)
  { return m_params[ndx - 1]; }

  /**
   * Gets the sql string for a particular entry.
   */
  public String getSQLString()
  {
    // A null override falls back to the SQL of the wrapped EntryInfo.
    if (m_sqlString == null)
      return getEntryInfo().getSQLString();

    return m_sqlString;
  }
}

/*
 * Holds an entry whose statement type, role, SQL, parameter and result types and line number are
 * fixed when it is built. The getters return these values as given, and no value is checked.
 */
package sqlj.runtime.profile.ref;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.TypeInfo;

/**
 * An entry with its values given at construction (codes as in EntryInfo). executeType: 8 the
 * entry is executed with executeUpdate, 16 with executeQuery.
 */
public class EntryInfoImpl extends EntryInfo
{
  private Object m_descriptor;
  private int m_statementType;
  private int m_executeType;
  private int m_role;
  private int m_resultSetType;
  private String m_sql;
  private TypeInfo[] m_params;
  private TypeInfo[] m_results;
  private int m_lineNumber;
  private String m_resultSetName;

  /**
   * @param resultSetName the iterator class of the result, or null
   */
  public EntryInfoImpl(Object descriptor, int statementType, int executeType, int role,
                       int resultSetType, String sql, TypeInfo[] paramInfo,
                       TypeInfo[] resultSetInfo, int lineNumber, String resultSetName)
  {
    m_descriptor = descriptor;
    m_statementType = statementType;
    m_executeType = executeType;
    m_role = role;
    m_resultSetType = resultSetType;
    m_sql = sql;
    // getParamCount and getResultSetCount read the lengths of these arrays, so neither may be
    // null; pass an empty array when an entry has no parameters or no result columns.
    m_params = paramInfo;
    m_results = resultSetInfo;
    m_lineNumber = lineNumber;
    m_resultSetName = resultSetName;
  }

  public Object getDescriptor() { return m_descriptor; }

  public int getStatementType() { return m_statementType; }

  public int getRole() { return m_role; }

  public int getResultSetType() { return m_resultSetType; }

  public String getSQLString() { return m_sql; }

  public int getParamCount() { return m_params.length; }

  /**
   * ndx is 1-based, so ndx 1 reads m_params[0]. An ndx of 0, or one above the count, throws
   * ArrayIndexOutOfBoundsException.
   */
  public TypeInfo getParamInfo(int ndx) { return m_params[ndx - 1]; }

  public int getResultSetCount() { return m_results.length; }

  /**
   * Same 1-based mapping as getParamInfo, so result column 1 reads m_results[0].
   */
  public TypeInfo getResultSetInfo(int ndx) { return m_results[ndx - 1]; }

  public int getLineNumber() { return m_lineNumber; }

  static final long serialVersionUID = 1L;
}

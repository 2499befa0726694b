package oracle.sqlj.runtime;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.ref.RTCallableStatement;
import sqlj.runtime.profile.ref.RTStatementWrapper;

/**
 * Oracle resource for SQLJ runtime package.
 * OraRTStatement.java OraRTStatement
 */

public class OraRTStatement extends RTStatementWrapper
implements OraConsts, RTCallableStatement
{
  private OraEntryInfo              m_oraEntry;
  private EntryInfo                 m_entry;
  private OraProfile                m_profile;
  protected OraclePreparedStatement m_oPreparedStmt;
  protected OracleCallableStatement m_oCallableStmt;
  private RTCallableStatement       m_cstmt;

  /**
   * Constructs an OraRTStatement from a RTStatement.
   *
   * @param stmt  The RTStatement to wrap
   * @param entry The entry info for this statement
   * @param profile The profile owning the statement
   *
   * @exception SQLException
   */
  public OraRTStatement(RTStatement stmt, OraEntryInfo entry,
                        OraProfile profile)
  throws SQLException
  {
    super(stmt);
    m_oraEntry = entry;
    m_entry = entry.getEntryInfo();
    m_profile = profile;
    // The wrapped JDBC prepared statement must be an OraclePreparedStatement, or construction
    // fails with ClassCastException.
    m_oPreparedStmt = (OraclePreparedStatement)
      stmt.getJDBCPreparedStatement();
    // Only statement type 4 fills the callable fields. For any other type m_oCallableStmt and
    // m_cstmt stay null, so getBigDecimal and out-parameter registration apply only to type-4
    // statements.
    if (m_entry.getStatementType() == 4)
    {
      m_oCallableStmt = (OracleCallableStatement)
        stmt.getJDBCCallableStatement();
      m_cstmt = (RTCallableStatement) stmt;
    }
  }

  /**
   * Returns the OraProfile to which this statement
   * belongs.
   *
   * @return the OraProfile
   */

  OraProfile
  getOraProfile()
  {
    return m_profile;
  }

  /**
   * Returns the runtime prepared statement. Its accessibility
   * is restricted to OraXXX classes only.
   */
  OraclePreparedStatement
  getOraclePreparedStatement()
  {
    return m_oPreparedStmt;
  }

  /**
   * Returns the runtime callable statement. Its accessibility
   * is restricted to OraXXX classes only.
   */
  OracleCallableStatement
  getOracleCallableStatement()
  {
    return m_oCallableStmt;
  }

  /**
   * Returns the runtime callable statement. Its accessibility
   * is restricted to OraXXX classes only.
   */
  RTCallableStatement
  getRTCallableStatement()
  {
    return m_cstmt;
  }


  /**
   * Registers an output parameter with a given SQL type. The type
   * is taken from one of the JDBC.Types, and is an encoding for
   * of the SQL type to use when retrieving that value.
   * This is a callable statement-specific function.
   * 
   * The type closure for this parameter is obtained and delegated
   * the actual registration of the parameter.
   *
   * @param param_index The index of the parameter
   * @param sql_type The SQL type as a value from JDBC.Types.
   */
  public void
  registerOutParameter(int param_index, int sql_type)
  throws SQLException
  {
    // The sql_type argument is not consulted. The closure chosen by the parameter's type info
    // decides which SQL type gets registered.
    OraTypeInfo typeInfo = m_oraEntry.getParamInfo(param_index);
    OraTypeClosure typeClosure = m_profile.getTypeClosure(typeInfo);
    typeClosure.registerParameter(this, param_index, typeInfo);
  }

  /**
   * Create a new runtime result set for this statement.
   *
   * @return the new OraRTResultSet
   */

  RTResultSet
  newResultSet(RTResultSet rs)
  throws SQLException
  {
    // The profile may return rs unwrapped, when the entry's role is 19, so the result is not
    // always an OraRTResultSet.
    return m_profile.newResultSet(rs, m_oraEntry);
  }

  /**
   * Execute the statement and return a runtime result set.
   *
   * @return the RTResultSet
   */

  public RTResultSet
  executeRTQuery()
  throws SQLException
  {
    // The query runs on the wrapped statement; only its result is rewrapped.
    return newResultSet(super.executeRTQuery());
  }

  /**
   * Allows to set the value of a statement's
   * parameter as an arbitrary Java object.
   * 
   * The corresponding type closure is obtained,
   * and the actual setting is delegated to that
   * closure.
   *
   * @param parameterIndex The index of the parameter
   * @param x The new value of the parameter
   */

  public void setObject(int parameterIndex, Object x)
  throws SQLException
  {
    // Each parameter's closure is picked by its type code; codes outside the profile's closure
    // table fall back to closure 0.
    OraTypeInfo typeInfo = getParamInfo(parameterIndex);
    OraTypeClosure typeClosure = m_profile.getTypeClosure(typeInfo);
    typeClosure.setObject(this, parameterIndex, x, typeInfo);
  }

  /**
   * Returns the value of an OUT or INOUT parameter as an
   * arbitrary Java object.
   *
   * The corresponding type closure is obtained,
   * and the actual retrieval is delegated to that
   * closure.
   *
   * @param parameterIndex The index of the parameter
   * @param objectType The Java class of the object to be returned
   * @return the returned object
   */
  public Object getObject(int parameterIndex, Class objectType)
  throws SQLException
  {
    // Reads go through the same closure as writes, so a custom closure controls both directions
    // for its type.
    OraTypeInfo typeInfo = getParamInfo(parameterIndex);
    OraTypeClosure typeClosure = m_profile.getTypeClosure(typeInfo);
    return typeClosure.getObject(this, parameterIndex,
                           objectType, typeInfo);
  }

  /**
   * Returns the type info associated with the i-th parameter.
   * This is an access method.
   *
   * @param ndx The index of the parameter
   * @return the OraTypeInfo at the corresponding position
   */

  public OraTypeInfo
  getParamInfo(int ndx)
  {
    return m_oraEntry.getParamInfo(ndx);
  }

  /**
   * Oracle-specific extension to allow retrieval of big
   * decimals, irrespective of scale and precision.
   *
   * @param paramIndex The desired parameter
   * @return the BigDecimal at the specified position
   */
  public BigDecimal
  getBigDecimal(int paramIndex)
  throws SQLException
  {
    // Scale -1 asks for the value without forcing a scale. This depends on m_oCallableStmt, which
    // is set only for type-4 statements.
    return m_oCallableStmt.getBigDecimal(paramIndex, DEFAULT_SCALE);
  }

}

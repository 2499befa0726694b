/*
 * Decorator base class for runtime statements: every call is forwarded unchanged to the wrapped
 * statement. TransactionControlProfile and UntypedSelectProfile subclass it anonymously to replace
 * one execute method. Calls that an override makes on this, such as getJDBCPreparedStatement, also
 * reach the wrapped statement.
 */
package sqlj.runtime.profile.ref;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * A statement that hands every call on to a wrapped statement; subclasses override some of them.
 */
public class RTStatementWrapper implements RTStatement
{
  /**
   * Every method dereferences this field, so it must not be null.
   */
  private RTStatement m_stmt;

  public RTStatementWrapper(RTStatement stmt)
  {
    m_stmt = stmt;
  }

  /**
   * Exposes the inner statement, so that callers can reach it past any overrides.
   */
  public RTStatement getWrappedRTStatement()
  {
    return m_stmt;
  }

  public PreparedStatement getJDBCPreparedStatement() throws SQLException
  {
    return m_stmt.getJDBCPreparedStatement();
  }

  public CallableStatement getJDBCCallableStatement() throws SQLException
  {
    return m_stmt.getJDBCCallableStatement();
  }

  public void setString(int ndx, String x) throws SQLException
  {
    m_stmt.setString(ndx, x);
  }

  public void setIntWrapper(int ndx, Integer x) throws SQLException
  {
    m_stmt.setIntWrapper(ndx, x);
  }

  public void setObject(int ndx, Object x) throws SQLException
  {
    m_stmt.setObject(ndx, x);
  }

  public Object getObject(int ndx, Class type) throws SQLException
  {
    return m_stmt.getObject(ndx, type);
  }

  public BigDecimal getBigDecimal(int ndx) throws SQLException
  {
    return m_stmt.getBigDecimal(ndx);
  }

  public RTResultSet executeRTQuery() throws SQLException
  {
    return m_stmt.executeRTQuery();
  }

  public int executeRTUpdate() throws SQLException
  {
    return m_stmt.executeRTUpdate();
  }

  public void releaseStatement() throws SQLException
  {
    m_stmt.releaseStatement();
  }
}

/*
 * Declares the runtime statement of one profile entry. Callers bind parameters with the set
 * methods, run the statement as a query or an update, read OUT values back, then call
 * releaseStatement. Implementations either wrap a JDBC statement or stand in for one.
 */
package sqlj.runtime.profile;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A statement of a connected profile. Parameter indexes are 1-based.
 */
public interface RTStatement
{
  /**
   * Returns the JDBC statement behind this statement; one with no JDBC statement behind it returns
   * null.
   */
  public PreparedStatement getJDBCPreparedStatement() throws SQLException;

  /**
   * Returns the JDBC callable statement, or null unless the entry's statement type is 4.
   */
  public CallableStatement getJDBCCallableStatement() throws SQLException;

  public void setString(int ndx, String x) throws SQLException;

  /**
   * Binds an Integer; null binds SQL NULL.
   */
  public void setIntWrapper(int ndx, Integer x) throws SQLException;

  public void setObject(int ndx, Object x) throws SQLException;

  /**
   * Returns an OUT parameter as an instance of type.
   */
  public Object getObject(int ndx, Class type) throws SQLException;

  /**
   * Returns an OUT parameter as a BigDecimal.
   */
  public BigDecimal getBigDecimal(int ndx) throws SQLException;

  public RTResultSet executeRTQuery() throws SQLException;

  /**
   * Executes a statement without result set and returns its update count.
   */
  public int executeRTUpdate() throws SQLException;

  /**
   * Frees the statement. A result set it returned stays open; closing that result set closes the
   * statement.
   */
  public void releaseStatement() throws SQLException;
}

package sqlj.runtime;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An iterator over the rows of a query.
 */
public interface ResultSetIterator
{
  /**
   * Returns the underlying JDBC result set.
   */
  public ResultSet getResultSet() throws SQLException;
}

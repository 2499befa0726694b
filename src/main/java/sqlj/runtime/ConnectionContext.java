/*
 * Ties a JDBC connection to the execution context that runs statements and to the profiles
 * connected to it. ExecutionContext.registerStatement uses getConnectedProfile to reach a
 * statement.
 */
package sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.profile.ConnectedProfile;

/**
 * A database connection as seen by embedded SQL statements: the JDBC connection, the execution
 * context that runs the statements and the profiles connected to it.
 */
public interface ConnectionContext
{
  /**
   * The context whose registerStatement and execute calls run this connection's statements.
   */
  public ExecutionContext getExecutionContext();

  public Connection getConnection();

  /**
   * Returns the profile of the given key (see DefaultContext.getProfileKey) connected to this
   * context's connection.
   */
  public ConnectedProfile getConnectedProfile(Object profileKey) throws SQLException;
}

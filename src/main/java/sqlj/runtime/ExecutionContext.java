/*
 * Runs embedded statements one at a time through a single statement slot. registerStatement fills
 * the slot from the connection's profile. The execute methods use whatever is in the slot, and
 * releaseStatement empties it.
 */
package sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Runs one statement at a time: registerStatement, then the binds on the returned statement,
 * executeQuery or executeUpdate, then releaseStatement. A result set returned by executeQuery
 * stays open after releaseStatement until it is closed.
 */
public class ExecutionContext
{
  /**
   * Holds only one statement, so registering a second replaces the first without releasing it.
   */
  private RTStatement m_stmt;

  public RTStatement registerStatement(ConnectionContext ctx, Object profileKey, int stmtIndex)
    throws SQLException
  {
    m_stmt = ctx.getConnectedProfile(profileKey).getStatement(stmtIndex);
    return m_stmt;
  }

  public RTResultSet executeQuery() throws SQLException
  {
    // Needs a prior registerStatement, since it runs whatever statement is in the slot.
    return m_stmt.executeRTQuery();
  }

  /**
   * Executes a statement without result set (update, call, transaction control); returns the
   * update count.
   */
  public int executeUpdate() throws SQLException
  {
    return m_stmt.executeRTUpdate();
  }

  public void releaseStatement() throws SQLException
  {
    // The slot is cleared before releasing, so it stays empty even if the release throws, and a
    // second call does nothing.
    RTStatement stmt = m_stmt;
    m_stmt = null;
    if (stmt != null)
      stmt.releaseStatement();
  }
}

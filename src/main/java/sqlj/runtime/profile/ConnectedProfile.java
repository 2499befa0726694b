package sqlj.runtime.profile;

import java.sql.SQLException;

/**
 * A profile bound to a connection; makes the runtime statement of each entry.
 */
public interface ConnectedProfile
{
  /**
   * Returns a new statement for the entry at ndx (0-based).
   */
  public RTStatement getStatement(int ndx) throws SQLException;
}

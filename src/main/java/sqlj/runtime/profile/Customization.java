/*
 * A connection-specific way to run a profile's statements. Profile.getConnectedProfile asks each
 * stored customization in turn and uses the first that accepts the connection.
 */
package sqlj.runtime.profile;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A customization stored in a profile. The runtime uses the first one that accepts the connection.
 */
public interface Customization extends Serializable
{
  /**
   * Must be true for getProfile to be called on this connection.
   */
  public boolean acceptsConnection(Connection conn);

  public ConnectedProfile getProfile(Connection conn, Profile profile) throws SQLException;
}

package sqlj.runtime.profile.util;

import java.sql.Connection;

import sqlj.framework.error.ErrorLog;
import sqlj.runtime.profile.Profile;

/**
 * Customizes profiles, for example by registering a vendor customization in them. A customizer
 * is a bean: its properties are its options.
 */
public interface ProfileCustomizer
{
  /**
   * Returns true if this customizer works with conn (null: no connection).
   */
  public boolean acceptsConnection(Connection conn);

  /**
   * Customizes profile, logging messages to log. Returns true if the profile was changed.
   */
  public boolean customize(Profile profile, Connection conn, ErrorLog log);
}

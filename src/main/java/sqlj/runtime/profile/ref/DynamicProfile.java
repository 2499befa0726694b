/*
 * Holds the connection and profile data that a connected profile works from. Subclasses build each
 * entry's statement, and getSQLString looks up an entry's SQL in the profile data by index.
 */
package sqlj.runtime.profile.ref;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.ProfileData;

/**
 * A connected profile over a connection and the data of a profile.
 */
public abstract class DynamicProfile implements ConnectedProfile
{
  private Connection m_conn;
  private ProfileData m_data;

  protected DynamicProfile(Connection conn, ProfileData data)
  {
    m_conn = conn;
    m_data = data;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  public ProfileData getProfileData()
  {
    return m_data;
  }

  /**
   * Returns the SQL text that entry ndx is prepared with.
   */
  protected String getSQLString(int ndx) throws SQLException
  {
    return m_data.getEntryInfo(ndx).getSQLString();
  }
}

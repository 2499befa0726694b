/*
 * Wraps another dynamic profile. For role 19 entries, the query statement is set to close itself
 * once its result set is closed; other entries pass through unchanged.
 */
package sqlj.runtime.profile.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Untyped selects (role 19): their JDBC result set is handed to the program, which closes it with
 * ResultSet.close(); the statement closes with it.
 */
public class UntypedSelectProfile extends DynamicProfile
{
  private DynamicProfile m_profile;

  public UntypedSelectProfile(DynamicProfile profile)
  {
    super(profile.getConnection(), profile.getProfileData());
    m_profile = profile;
  }

  public RTStatement getStatement(int ndx) throws SQLException
  {
    RTStatement stmt = m_profile.getStatement(ndx);
    if (getProfileData().getEntryInfo(ndx).getRole() != 19)
      return stmt;
    return new RTStatementWrapper(stmt)
    {
      public RTResultSet executeRTQuery() throws SQLException
      {
        // The query runs first, and closeOnCompletion is then set on the JDBC statement that
        // produced the result set.
        RTResultSet rs = super.executeRTQuery();
        getJDBCPreparedStatement().closeOnCompletion();
        return rs;
      }
    };
  }
}

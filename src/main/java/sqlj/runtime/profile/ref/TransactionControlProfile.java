/*
 * Wraps another dynamic profile. For COMMIT and ROLLBACK entries, executeRTUpdate is replaced with
 * a commit or a rollback on that profile's connection; every other entry's statement is returned
 * as the wrapped profile built it.
 */
package sqlj.runtime.profile.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.RTStatement;

/**
 * Runs COMMIT (role 5) and ROLLBACK (role 7) entries through the JDBC connection.
 */
public class TransactionControlProfile implements ConnectedProfile
{
  private DynamicProfile m_profile;

  public TransactionControlProfile(DynamicProfile profile)
  {
    m_profile = profile;
  }

  public RTStatement getStatement(int ndx) throws SQLException
  {
    // The wrapped statement is still obtained, and so prepared, for roles 5 and 7; only its update
    // execution is replaced.
    RTStatement stmt = m_profile.getStatement(ndx);
    final int role = m_profile.getProfileData().getEntryInfo(ndx).getRole();
    if (role != 5 && role != 7)
      return stmt;
    return new RTStatementWrapper(stmt)
    {
      public int executeRTUpdate() throws SQLException
      {
        if (role == 5)
          m_profile.getConnection().commit();
        else
          m_profile.getConnection().rollback();
        return 0;
      }
    };
  }
}

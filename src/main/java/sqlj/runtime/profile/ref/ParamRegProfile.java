/*
 * Wraps another dynamic profile. Before returning a callable entry's statement, it registers each
 * parameter that is not IN as an OUT parameter with that parameter's SQL type. The statement comes
 * from the wrapped profile, which for statement type 4 must return an RTCallableStatement.
 */
package sqlj.runtime.profile.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.TypeInfo;

/**
 * Registers the OUT and INOUT parameters of callable entries (statement type 4) before they are
 * executed.
 */
public class ParamRegProfile extends DynamicProfile
{
  private DynamicProfile m_profile;

  public ParamRegProfile(DynamicProfile profile)
  {
    super(profile.getConnection(), profile.getProfileData());
    m_profile = profile;
  }

  public RTStatement getStatement(int ndx) throws SQLException
  {
    RTStatement stmt = m_profile.getStatement(ndx);
    EntryInfo entry = getProfileData().getEntryInfo(ndx);
    if (entry.getStatementType() == 4)
    {
      // Example: with modes 1, 2 and 3, parameters 2 and 3 are registered and parameter 1 is left
      // alone.
      for (int i = 1; i <= entry.getParamCount(); i++)
      {
        TypeInfo param = entry.getParamInfo(i);
        if (param.getMode() != 1)
          ((RTCallableStatement) stmt).registerOutParameter(i, param.getSQLType());
      }
    }
    return stmt;
  }
}

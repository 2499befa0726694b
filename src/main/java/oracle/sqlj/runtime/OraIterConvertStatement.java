package oracle.sqlj.runtime;

import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.ref.IterConvertProfile;

/**
 * Oracle resource for SQLJ runtime package.
 * OraIterConvertStatement.java IterConvertStatement
*/
class OraIterConvertStatement extends IterConvertProfile.IterConvertStatement {
  private OraEntryInfo  m_entry;
  private OraProfile    m_profile;

  /**
   * Constructs an OraIterConvertStatement from an OraProfile
   * and an OraEntryInfo.
   *
   * @param profile   The profile to which the statement belongs
   * @param entry     The entry info with which the statement is
   *                  associated
   * @exception SQLException
   */
  public
  OraIterConvertStatement(OraProfile profile,
                          OraEntryInfo entry)
  throws SQLException
  {
    super(profile, entry.getEntryInfo());
    m_entry = entry;
    m_profile = profile;
  }

  /**
   * Turns a JDBC result set (in this case wrapped by
   * an RTResultSet) into a Runtime result set (in this case an
   * OraRTResultSet).
   *
   * @param rs  The JDBC result set
   * @return the Runtime result set associated with the JDBC
   *         result set
   * @exception SQLException
   */

  protected RTResultSet
  toRTResultSet(ResultSet rs)
  throws SQLException
  {
    // Parameter 1's iterator info decides the wrapping; when it is null, newResultSet returns the
    // plain runtime result set instead of an OraRTResultSet. The base conversion in
    // super.toRTResultSet always runs first.
    return m_profile.newResultSet(super.toRTResultSet(rs),
       m_entry.getParamInfo(1).getIteratorInfo());
  }

}

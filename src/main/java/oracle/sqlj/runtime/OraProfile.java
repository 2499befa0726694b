package oracle.sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.JDBCProfile;

/**
 * Oracle resource for SQLJ runtime package.
 * OraProfile.java
 */
public class OraProfile extends JDBCProfile
  implements OraConsts
{
  private OraProfileData    m_oraProfile;
  /**
   * Indexed by OraTypeInfo.getOracleType(). Slot 0 is also the fallback closure, so the array must
   * hold at least one element.
   */
  private OraTypeClosure[]  m_typeClosures;

  /**
   * Constructs an OraProfile from a JDBC connection, an OraProfileData
   * and an array of OraTypeClosure.
   *
   * @param conn  The connection owning the profile
   * @param data  The profile data to build an Oracle profile from
   * @param tcs   The type closures
   */
  public
  OraProfile(Connection conn,
             OraProfileData data,
             OraTypeClosure[] tcs)
  {
    super(conn, data.getProfileData());
    m_oraProfile = data;
    m_typeClosures = tcs;
  }

  /**
   * Returns the SQL string at the specified position.  This SQL string
   * is the original string given to the SQLJ translator.
   *
   * @param ndx The position whose SQL string is desired
   * @return the SQL string
   * @exception SQLException
   */

  protected String
  getSQLString(int ndx)
  throws SQLException
  {
    // Entries are looked up with the same index the base profile uses; an index outside the entry
    // table fails in OraProfileData.getEntryInfo.
    return m_oraProfile.getEntryInfo(ndx).getSQLString();
  }

  /**
   * Returns the type closure at a certain position.
   *
   * @param typeInfo The type position
   */

  OraTypeClosure
  getTypeClosure(OraTypeInfo typeInfo)
  {
    // Any code outside 0..length-1 maps to slot 0. With three closures, codes 5 and -1 both yield
    // m_typeClosures[0].
    int tcPos = typeInfo.getOracleType();

    // check if it's out of bounds; if so, use the default closure
    if ((tcPos < 0) || (tcPos >= m_typeClosures.length))
      tcPos = 0;

    return m_typeClosures[tcPos];
  }

  /**
   * Returns the runtime statement at the specified position.
   *
   * @param ndx The position whose runtime statement is desired
   * @return the runtime statement
   * @exception SQLException
   */

  public RTStatement
  getStatement(int ndx)
  throws SQLException
  {
    OraEntryInfo oraEntry = m_oraProfile.getEntryInfo(ndx);
    EntryInfo entry = oraEntry.getEntryInfo();
    int role = entry.getRole();
    switch (role)
    {
      // Role 18 entries get their own statement built straight from the entry. This bypasses
      // super.getStatement and newStatement, so subclass overrides of newStatement never see them.
      case 18 :
        return new OraIterConvertStatement(this, oraEntry);

      default :
        // Every other role gets the base statement wrapped through newStatement, which subclasses
        // may override per role.
        return newStatement(super.getStatement(ndx),
                            oraEntry, role);
    }
  }

  /**
   * Create a new OraRTStatement from a raw RTStatement
   *
   * @param raw   The raw statement to transform into an OraRTStatement 
   * @param entry The entry info for this statement
   * @param role  The statement's role
   */

  protected RTStatement
  newStatement(RTStatement raw,
               OraEntryInfo entry,
               int role)
  throws SQLException
  {
    // in this class we always use OraRTStatement;
    // using a role-specific wrapper has to be done in subclasses
    return new OraRTStatement(raw, entry, this);
  }

  /**
   * Create a new OraRTResultSet from a raw RTResultSet
   *
   * @param raw     The raw result set to transform into an OraRTResultSet
   * @param entry   The entry info for this result set
   */

  protected RTResultSet
  newResultSet(RTResultSet raw,
               OraEntryInfo entry)
  throws SQLException
  {
    // only wrap in an OraRTResultSet if we can obtain an entry
    // info for this and the entry's role is not 19
    if (entry != null && entry.getEntryInfo().getRole() != 19)
      return new OraRTResultSet(raw, entry, this);
    else
      return raw;
  }

 /**
  * Get a 'Class' object for a given class.
  *
  * @param typeInfo The type info for the class
  */

  Class
  getTypeClass(TypeInfo typeInfo)
  {
    return getProfileData().getProfile().getJavaType(typeInfo);
  }

}

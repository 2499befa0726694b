package oracle.sqlj.runtime;

import java.io.Serializable;

import sqlj.runtime.profile.ProfileData;

/**
 * Oracle resource for SQLJ runtime package.
 * OraProfileData.java
 */

public class OraProfileData
implements Serializable
{
  private ProfileData    m_origData;
  private OraEntryInfo[] m_entries;

  /**
   * Constructs a OraProfileData from a ProfileData and an array
   * of OraEntryInfo.
   *
   * @param origData The runtime profile data to pack
   * @param entries The Oracle entry infos
   */

  public
  OraProfileData(ProfileData origData,
                 OraEntryInfo[] entries)
  {
    m_origData = origData;

    // The array is copied so later changes to the caller's array do not reach this profile; the
    // OraEntryInfo objects themselves are shared.
    m_entries = new OraEntryInfo[entries.length];
    System.arraycopy(entries, 0, m_entries, 0,
                     entries.length);
  }

  /**
   * Returns the runtime profile data associated with 
   * this profile.
   *
   * @return the ProfileData instance
   */

  public ProfileData
  getProfileData()
  {
    return m_origData;
  }

  /**
   * Returns the OraEntryInfo at the specified position.
   *
   * @param ndx The desired position
   * @return the OraEntryInfo
   */

  public OraEntryInfo
  getEntryInfo(int ndx)
  { 
    // A position outside the entry table throws ArrayIndexOutOfBoundsException.
    return m_entries[ndx];
  }

  /**
   * Changing this value stops previously serialized instances from deserializing.
   */
  static final long serialVersionUID = -97719930;

} /* OraProfileData */

package sqlj.runtime.profile;

import java.io.Serializable;

/**
 * The entries of a profile.
 */
public class ProfileData implements Serializable
{
  private Profile m_profile;
  private EntryInfo[] m_entries;
  private String m_sourceFile;

  ProfileData(Profile profile, EntryInfo[] entries, String sourceFile)
  {
    m_profile = profile;
    m_entries = entries;
    m_sourceFile = sourceFile;
  }

  public Profile getProfile()
  {
    return m_profile;
  }

  public int size()
  {
    return m_entries.length;
  }

  /**
   * Returns the entry at ndx (0-based).
   */
  public EntryInfo getEntryInfo(int ndx)
  {
    return m_entries[ndx];
  }

  public String getSourceFile()
  {
    return m_sourceFile;
  }

  static final long serialVersionUID = 1L;
}

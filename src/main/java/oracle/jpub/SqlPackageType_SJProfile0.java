/*
 * Serves a SQLJ profile by wrapping a constant string's bytes in an in-memory input stream.
 */
package oracle.jpub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

public class SqlPackageType_SJProfile0 implements SerializedProfile {
  static final private String m_profile = "";
  @Override
  public InputStream getProfileAsStream() throws IOException {
    // Each call builds a new stream, so each caller reads the profile from its start.
    return new ByteArrayInputStream(m_profile.getBytes(""));
  }
}

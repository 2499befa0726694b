/*
 * Supplies the serialized SQLJ profile that Main_SJProfileKeys loads by class name, returning a
 * new stream over the stored profile's bytes on each call.
 */
package oracle.jpub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

/**
 * Serialized Profile Implementation for oracle.jpub.Main_SJProfile0
 */

public class Main_SJProfile0 implements SerializedProfile
{
  public InputStream getProfileAsStream() throws IOException {
          return new ByteArrayInputStream(m_profile.getBytes(""));
  }

   private static final String m_profile = 
"";
}

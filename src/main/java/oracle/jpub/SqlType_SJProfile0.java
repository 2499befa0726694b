/*
 * Gives the SQLJ runtime the serialized profile as a stream over the bytes of a constant string.
 */
package oracle.jpub;

import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

public class SqlType_SJProfile0 implements SerializedProfile {
    private final static String m_profile = "";
    public InputStream getProfileAsStream() throws java.io.IOException {
      return new java.io.ByteArrayInputStream (m_profile.getBytes("")); 
    }
}

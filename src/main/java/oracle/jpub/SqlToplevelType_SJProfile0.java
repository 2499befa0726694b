/*
 * Supplies a stored SQLJ serialized profile as an input stream by encoding the class's constant
 * string into bytes whenever the profile is requested.
 */
package oracle.jpub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

/**
 * An SQLJ serialized profile.
 */
public class SqlToplevelType_SJProfile0 implements SerializedProfile {
    /** Serialized profile (as a string) */
    private final static String m_profile =
      "";
    
    /**
     * Each call wraps a newly encoded byte array in a new stream, so callers do not share read
     * position.
     */
    public InputStream getProfileAsStream() throws IOException {
        return new java.io.ByteArrayInputStream(m_profile.getBytes(""));
    }
}

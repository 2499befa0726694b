/*
 * Supplies a SQLJ serialized profile by returning the bytes of a constant string, encoded through
 * getBytes, as an in-memory input stream.
 */
package oracle.jpub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

public class SqlArrayType_SJProfile0 implements SerializedProfile
{
   private static final String m_profile = ""
   + "";

   public InputStream getProfileAsStream() throws IOException
   {
      return new ByteArrayInputStream(m_profile.getBytes(""));
   }
}

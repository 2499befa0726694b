package oracle.jpub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import sqlj.runtime.profile.SerializedProfile;

/**
 * 
 * Serialized profile class. The class implements
 * sqlj.runtime.profile.SerializedProfile.
 * 
 **/

public class SqlObjectType_SJProfile0 implements SerializedProfile 
{
    private static final String m_profile = "";

   /**
    * 
    * getProfileAsStream
    *
    * Returns an input stream with which to obtain the definition of the profile.
    * 
    **/

    public InputStream getProfileAsStream ()
        throws IOException
    {
        return new ByteArrayInputStream (m_profile.getBytes (""));
    }
}

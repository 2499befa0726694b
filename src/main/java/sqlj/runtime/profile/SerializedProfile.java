/*
 * Exposes a profile held in serialized form as a stream of its bytes.
 */
package sqlj.runtime.profile;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class that holds a profile in serialized form.
 */
public interface SerializedProfile
{
  public InputStream getProfileAsStream() throws IOException;
}

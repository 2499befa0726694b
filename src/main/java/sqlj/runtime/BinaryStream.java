/*
 * Marks a wrapped input stream as holding raw bytes.
 */
package sqlj.runtime;

import java.io.InputStream;

/**
 * A stream of bytes.
 */
public class BinaryStream extends StreamWrapper
{
  public BinaryStream(InputStream in)
  {
    super(in);
  }
}

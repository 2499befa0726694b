/*
 * Marks a wrapped input stream as holding ASCII characters.
 */
package sqlj.runtime;

import java.io.InputStream;

/**
 * A stream of ASCII characters.
 */
public class AsciiStream extends StreamWrapper
{
  public AsciiStream(InputStream in)
  {
    super(in);
  }
}

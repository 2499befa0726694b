/*
 * Marks a wrapped input stream as holding Unicode characters.
 */
package sqlj.runtime;

import java.io.InputStream;

/**
 * A stream of Unicode characters.
 */
public class UnicodeStream extends StreamWrapper
{
  public UnicodeStream(InputStream in)
  {
    super(in);
  }
}

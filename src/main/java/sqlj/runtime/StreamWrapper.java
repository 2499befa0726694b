/*
 * Base input stream that passes all reads to the wrapped stream. Its subclasses mark what the data
 * holds.
 */
package sqlj.runtime;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An input stream passed to or read from the database as a stream column or parameter.
 */
public class StreamWrapper extends FilterInputStream
{
  public StreamWrapper(InputStream in)
  {
    super(in);
  }
}

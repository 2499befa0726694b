/*
 * Wraps fixed text so it can be used wherever a Streamable is expected, and writes it unchanged
 * with no added spacing.
 */
package sqlj.codegen.engine;

import java.io.PrintWriter;

// text written out as it is, e.g. a class name
public class StreamableObject implements Streamable {

    private String text_;

    public StreamableObject (String text) {
        text_ = text;
    }

    public void stream(PrintWriter ps) {
        ps.print(text_);
    }
}

/*
 * The common contract for code-generation pieces: each writes its own Java text to a PrintWriter.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a part of a program that writes itself out as Java source
public interface Streamable {
    public void stream(PrintWriter ps) throws IOException, CodegenException;
}

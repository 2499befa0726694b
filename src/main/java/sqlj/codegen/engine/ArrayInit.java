/*
 * Collects expressions or nested initializers and writes them as a braced, comma-separated Java
 * array initializer, prefixed with "new" and the array type when one was given.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a representation of an array initializer
public class ArrayInit implements Streamable, Expression {
    public ArrayInit () {
    }

    public ArrayInit(Type arrayType) {
        this();
        arrayType_ = arrayType;
    }

    /**
     * Trailing newlines become println calls, so two elements a and b stream as "{", "a,", "b",
     * "}" on separate lines; with no elements, "{}" results.
     */
    private StreamableVector inits_ = new StreamableVector("\n", ",\n", "\n");
    private Type arrayType_;

    public void addInit (Expression expr) {
        inits_.addElement(expr);
    }

    public void addInit (ArrayInit expr) {
        inits_.addElement(expr);
    }

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        if (arrayType_ != null) {
            ps.print("new ");
            arrayType_.stream(ps);
            ps.print(" ");
        }
        ps.print("{");
        inits_.stream(ps);
        ps.print("}");
    }
}

/*
 * Writes a static or instance initializer block holding the added statements in order.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a representation of a class initializer
public class ClassInitializer implements BodyDecl {

    private StreamableVector statements_ = new StreamableVector(2);
    private boolean isStatic_;

    public ClassInitializer (boolean isStatic) {
        isStatic_ = isStatic;
    }

    public void addStatement(Statement stmt) {
        statements_.addElement(stmt);
    }

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        if (isStatic_)
            ps.print("static ");
        // Using println lets an IndentationWriter indent the statements one level; with no
        // statements only the braces are written.
        ps.println("{");
        statements_.stream(ps);
        ps.println("}");
    }
}

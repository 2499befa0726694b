package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// A representation of a function call expression
public class FunctionCall implements Expression {

    private String name_;
    private StreamableVector args_;

    public FunctionCall (String functionName) {
        name_ = functionName;
        args_ = new StreamableVector(2);
        // With no prefix or suffix, a call without arguments streams as "name()".
        args_.delimiter(", ");
    }

    // adds a parameter to the list of paramaters to this function call
    public void addParameter (Expression expr) {
        args_.addElement(expr);
    }

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        ps.print(name_+"(");
        args_.stream(ps);
        ps.print(")");
    }
}

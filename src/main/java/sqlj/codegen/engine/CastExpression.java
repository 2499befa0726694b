/*
 * Writes an expression wrapped in a cast to a new type, leaving it bare when the two types are
 * equal.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a representation of a cast expression
public class CastExpression implements Expression {

    Expression expr_;
    Type exprType_, newType_;

    public CastExpression (Expression expr, Type exprType, Type newType) {
        expr_ = expr;
        exprType_ = exprType;
        newType_ = newType;
    }

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        // Extra parentheses around both the cast and the operand keep precedence intact, e.g.
        // "((T)(a + b))".
        if (! exprType_.equals(newType_))
            ps.print("((" + newType_.name() + ")(");
        expr_.stream(ps);
        if (! exprType_.equals(newType_))
            ps.print("))");
    }
}

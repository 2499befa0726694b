/*
 * Builds the syntax tree of a public class Greeter with the codegen engine and streams it as Java
 * source to standard output. The class gets a constructor, a method greet(String name, int times)
 * that throws two exceptions, and an initializer block that calls register.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;

import sqlj.codegen.engine.*;

/**
 * Composes a class with the code generation engine and prints it.
 */
public class EngineExample {

    // the engine holds no simple statement: an expression followed by a semicolon
    static class ExpressionStatement implements Statement {
        private Expression expr_;

        ExpressionStatement (Expression expr) {
            expr_ = expr;
        }

        /**
         * Streams the wrapped expression and ends the line with a semicolon, so any expression can
         * be added where the engine takes a Statement.
         */
        public void stream(PrintWriter ps) throws IOException, CodegenException {
            expr_.stream(ps);
            ps.println(";");
        }
    }

    public static void main(String[] args) throws Exception {
        Type string = new Type("String");
        // TypeDecl is instantiated through an empty anonymous subclass.
        TypeDecl cls = new TypeDecl("class") {};
        cls.name("Greeter");
        cls.modifiers(new Modifiers(Modifier.PUBLIC));
        cls.addConstructor(new BaseMethodDecl(false));

        BaseMethodDecl greet = new BaseMethodDecl(false);
        greet.modifiers(new Modifiers(Modifier.PUBLIC));
        greet.type(new Type("void"));
        greet.name("greet");
        greet.addParameter(string, "name");
        greet.addParameter(new Type("int"), "times");
        greet.addException("java.io.IOException");
        greet.addException("java.sql.SQLException");
        FunctionCall print = new FunctionCall("System.out.println");
        // The single argument of println: the result of lookup() wrapped in a cast built with the
        // types Object and String.
        print.addParameter(new CastExpression(new FunctionCall("lookup"), new Type("Object"), string));
        greet.addStatement(new ExpressionStatement(print));
        cls.addBodyDecl(greet);

        ClassInitializer init = new ClassInitializer(true);
        ArrayInit names = new ArrayInit(new Type("Object[]"));
        names.addInit(new FunctionCall("defaultName"));
        names.addInit(new NewArray(string));
        FunctionCall register = new FunctionCall("register");
        register.addParameter(names);
        init.addStatement(new ExpressionStatement(register));
        cls.addBodyDecl(init);

        IndentationWriter out = new IndentationWriter(new OutputStreamWriter(System.out));
        cls.stream(out);
        // The OutputStreamWriter buffers its output, so without this flush the generated source
        // may never reach standard output.
        out.flush();
    }
}

/*
 * Builds a small code model with the codegen engine, namely a class declaration plus a separate
 * array initializer. Both are streamed in turn through one IndentationWriter, and the combined
 * text must match character for character. The checks cover modifiers, the constructor's name,
 * parameter and throws lists, a static initializer, cast printing and an empty array.
 */
package sqlj.codegen.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.lang.reflect.Modifier;
import org.junit.jupiter.api.Test;

class EngineTest {
    @Test
    void composesAndPrintsAClass() throws Exception {
        Type intT = new Type("int"), str = new Type("String");
        TypeDecl cls = new TypeDecl("class") {};
        cls.name("Foo");
        cls.modifiers(new Modifiers(Modifier.PUBLIC | Modifier.FINAL));
        // The constructor is given no name, yet the expected text prints it as Foo(), taking the
        // class name.
        cls.addConstructor(new BaseMethodDecl(false));
        BaseMethodDecl m = new BaseMethodDecl(false);
        m.name("bar");
        m.type(new Type("int[]"));
        m.addParameter(intT, "x");
        m.addParameter(str, "y");
        m.addException("java.sql.SQLException");
        m.addException("java.io.IOException");
        cls.addBodyDecl(m);
        ClassInitializer ci = new ClassInitializer(true);
        ci.addStatement(new StatementGroup(true));
        cls.addBodyDecl(ci);
        ArrayInit ai = new ArrayInit(new Type("Object[]"));
        // The arguments are read as expression, source type and target type: g() goes from Object
        // to String and prints as ((String)(g())), while h() is already a String and prints bare.
        ai.addInit(new CastExpression(new FunctionCall("g"), new Type("Object"), str));
        ai.addInit(new CastExpression(new FunctionCall("h"), str, new Type("String")));
        // A NewArray with no length prints as new int[0].
        ai.addInit(new NewArray(intT));

        StringWriter sw = new StringWriter();
        IndentationWriter out = new IndentationWriter(sw);
        cls.stream(out);
        ai.stream(out);
        // Flushed before sw is read, so that no text still held by the writer is missing from the
        // comparison.
        out.flush();
        // The expected text uses a two-space indent per level and a trailing space after each
        // header. Platform line separators become \n, so the check passes on any OS.
        assertEquals("public final class Foo \n{\n  Foo() \n  {\n  }\n"
            + "  int[] bar(int x, String y) \n    throws java.sql.SQLException, java.io.IOException \n  {\n  }\n"
            + "  static {\n    {\n    }\n  }\n}\n"
            + "new Object[]  {\n  ((String)(g())),\n  h(),\n  new int[0]\n}",
            sw.toString().replace(System.getProperty("line.separator"), "\n"));
    }
}

/*
 * Holds modifier flags as an int and writes them as Java keywords in the order Modifier.toString
 * gives them.
 */
package sqlj.codegen.engine;

import java.io.PrintWriter;
import java.lang.reflect.Modifier;

// the modifiers of a declaration, as java.lang.reflect.Modifier bits
public class Modifiers {

    private int modifiers_;

    // no modifiers
    public Modifiers () {
        this(0);
    }

    // e.g. new Modifiers(Modifier.PUBLIC | Modifier.STATIC)
    public Modifiers (int modifiers) {
        modifiers_ = modifiers;
    }

    // writes each keyword followed by a space
    public void stream(PrintWriter ps) {
        // With no modifiers nothing is written, so no stray space comes before the next token;
        // PUBLIC|STATIC writes "public static ".
        if (modifiers_ != 0)
            ps.print(Modifier.toString(modifiers_) + " ");
    }
}

/*
 * Names a type by its source text. Equality compares that text, and stream adds the separating
 * space so that a name can be written right after it.
 */
package sqlj.codegen.engine;

import java.io.PrintWriter;

// a type named as in Java source, e.g. "int[]" or "java.lang.String"
public class Type {

    // no type, as for a constructor
    public static final Type EMPTY = new Type("");

    private String name_;

    public Type (String name) {
        name_ = name;
    }

    public String name() {
        return name_;
    }

    public boolean equals(Object o) {
        return (o instanceof Type) && name_.equals(((Type) o).name_);
    }

    // writes the name followed by a space; EMPTY writes nothing
    public void stream(PrintWriter ps) {
        // Because EMPTY's name is empty, constructors can use the same type-then-name code without
        // a stray leading space.
        if (name_.length() > 0)
            ps.print(name_ + " ");
    }
}

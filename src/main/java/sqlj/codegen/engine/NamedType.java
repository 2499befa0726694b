/*
 * Writes a type and then a name; the space between them comes from Type.stream, which writes
 * nothing for Type.EMPTY.
 */
package sqlj.codegen.engine;

import java.io.PrintWriter;

// a type followed by a name, as in a parameter list
public class NamedType implements Streamable {

    private Type type_;
    private String name_;

    public NamedType (Type type, String name) {
        type_ = type;
        name_ = name;
    }

    public void stream(PrintWriter ps) {
        type_.stream(ps);
        ps.print(name_);
    }
}

/*
 * Writes an array-creation expression whose length is the number of times incrementSize was
 * called, so three calls on a component type T give "new T[3]"; with none, "new T[0]".
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a representation of creating a new array whose extent is dynamic
public class NewArray implements Expression {

    private Type m_componentType;
    private int m_size;

    public NewArray (Type componentType) {
        m_componentType = componentType;
    }

    public void incrementSize() {
        ++m_size;
    }

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        ps.print("new ");
        ps.print(m_componentType.name());
        ps.print("[");
        ps.print(m_size);
        ps.print("]");
    }
}

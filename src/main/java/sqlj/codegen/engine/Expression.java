package sqlj.codegen.engine;

// an expression
public interface Expression extends Streamable {
}

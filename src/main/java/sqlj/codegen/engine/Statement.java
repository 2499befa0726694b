package sqlj.codegen.engine;

// a statement
public interface Statement extends Streamable {
}

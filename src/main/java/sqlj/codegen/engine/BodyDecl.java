package sqlj.codegen.engine;

// a declaration in the body of a type
public interface BodyDecl extends Streamable {
}

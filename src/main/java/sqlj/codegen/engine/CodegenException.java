package sqlj.codegen.engine;

// raised when a part of a program cannot be written out
public class CodegenException extends Exception {
}

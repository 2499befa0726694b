package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// base for a method declaration
public class BaseMethodDecl implements BodyDecl {
    private DocComment comment_;
    private Modifiers modifiers_;
    private Type type_;
    private String name_;
    private StreamableVector params_, throwlist_;
    private StatementBlock statements_; // statements inside this method

    private boolean isAbstract_;

    public BaseMethodDecl (boolean isAbstract) {
        this (isAbstract, new StreamableVector(2));
    }

    public BaseMethodDecl (boolean isAbstract, StreamableVector params) {
        isAbstract_ = isAbstract;
        comment_ = new DocComment();
        modifiers_ = new Modifiers();
        name_ = "";
        params_ = params;
        // This always replaces the delimiter of a vector passed in, so parameters are separated by
        // a comma and a space.
        params_.delimiter(", ");
        // An empty throws list streams nothing, so the "throws" keyword appears only once an
        // exception is added.
        throwlist_ = new StreamableVector(1, "  throws ", ", ", " ");
        type_ = Type.EMPTY;
        statements_ = new StatementBlock();
    }

    // sets this method's doc comment
    public void docComment(DocComment comment) {
        comment_ = comment;
    }

    // sets this method's modifiers
    public void modifiers(Modifiers modifiers) {
        modifiers_ = modifiers;
    }

    // sets this method's name
    public void name (String name) {
        name_ = name;
    }

    // returns this method's name
    public String getName () {
        return name_;
    }

    // adds a parameter to the list of paramaters to this method
    public void addParameter(Type type, String name) {
        addParameter(new NamedType(type, name));
    }

    // adds a parameter to the list of paramaters to this method
    public void addParameter(NamedType param) {
        params_.addElement(param);
    }

    // adds an exception to the list of exceptions this method may
    // throw
    public void addException(String exception) {
        throwlist_.addElement(new StreamableObject(exception));
    }

    // sets the return type of this method
    public void type(Type type) {
        type_ = type;
    }

    // add a statement to the list of statements in this method
    public void addStatement(Statement stmt) {
        statements_.addStatement(stmt);
    }

    /**
     * Streams in declaration order: doc comment, modifiers, return type, name, parameters, throws
     * clause, then either a semicolon or the body.
     */
    public void stream(PrintWriter ps) throws IOException, CodegenException {
        comment_.stream(ps) ;
        modifiers_.stream(ps) ;
        type_.stream(ps) ;
        ps.print(name_+"(");
        params_.stream(ps);
        ps.print(") ");
        // A non-empty throws clause starts on its own line after the parameter list.
        if (throwlist_.size() > 0)
            ps.println();
        throwlist_.stream(ps);
        // Abstract methods never stream their statement block, so statements added to them are
        // dropped.
        if (isAbstract_)
            ps.println(";");
        else {
            ps.println();
            statements_.stream(ps);
        }
    }
}

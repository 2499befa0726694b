package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// an abstract base for the different type declarations
public abstract class TypeDecl implements Streamable {

    private String declType_;
    private DocComment comment_;
    private Modifiers modifiers_;
    private String name_;
    private StreamableVector extends_, implements_, bodyDecls_;

    // sets up common method and field declarations
    // decltype is the string used to declare the type of this Javatype object
    // e.g. "class", "interface"
    protected TypeDecl(String declType) {
        declType_ = declType;
        comment_ = new DocComment();
        modifiers_ = new Modifiers();
        name_ = "";
        // Empty lists print nothing, so the "extends" and "implements" keywords appear only when
        // names have been added.
        extends_ = new StreamableVector(1, "extends ", ", ", "");
        implements_ = new StreamableVector(1, "implements ", ", ", "");
        // Body declarations stream back to back with no delimiter.
        bodyDecls_ = new StreamableVector(5);
    }

    // sets this type's doc comment
    public void docComment(DocComment comment) {
        comment_ = comment;
    }

    // sets this type's modifiers
    public void modifiers(Modifiers modifiers) {
        modifiers_ = modifiers;
    }

    // sets this type's name
    public void name (String name) {
        name_ = name;
    }

    // returns this type's name
    public String getName () {
        return name_;
    }

    // add a method declaration or field declaration to the body of this class
    public void addBodyDecl (BodyDecl method) {
        bodyDecls_.addElement(method);
    }

    // add an constructor declaration to the body of this class
    public void addConstructor (BaseMethodDecl constructor) {
        // The constructor takes the type's current name, so name() must be set first. Renaming the
        // type later leaves existing constructors with the old name.
        addBodyDecl(constructor);
        constructor.name(name_);
    }

    // writes this out to the passed PrintWriter
    public void stream (PrintWriter ps) throws IOException, CodegenException {
        comment_.stream(ps);
        modifiers_.stream(ps);
        // The header line is followed by the extends and implements lists, each ended with its own
        // newline only when non-empty.
        ps.println(declType_ + " " + name_ + " ");
        extends_.stream(ps);
        if (extends_.size() > 0)
            ps.println();
        implements_.stream(ps);
        if (implements_.size() > 0)
            ps.println();
        ps.println("{");
        bodyDecls_.stream(ps);
        ps.println("}");
    }

    // adds a name to the list of extended types
    protected void addExtends (String className) {
        extends_.addElement(new StreamableObject(className));
    }

    // adds an interface name to the list of implemented interfaces
    protected void addImplements (String interfaceName) {
        implements_.addElement(new StreamableObject(interfaceName));
    }
}

package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;

// a group of statements which can either be curlied (actually a
// block) or not curlied
public class StatementGroup implements Statement {

    private boolean isBlock_ = false;
    private StreamableVector statements_ = new StreamableVector(2);

    // if isBlock is true, then this class will output this sequence
    // of statements as a block, that is, delimited by curly braces
    public StatementGroup (boolean isBlock) {
        isBlock_ = isBlock;
    }

    // defaults to not a block
    public StatementGroup () {
        this(false);
    }

    /**
     * The resulting group is not a block.
     */
    public StatementGroup (Statement initStmt) {
        this();
        addStatement(initStmt);
    }

    public StatementGroup (boolean isBlock, Statement initStmt) {
        this(isBlock);
        addStatement(initStmt);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public StatementGroup addStatement (Statement statement) {
        statements_.addElement(statement);
        return this;
    }

    /**
     * Without a block the statements stream bare and add no scope of their own.
     */
    public void stream(PrintWriter ps) throws IOException, CodegenException {
        if (isBlock_)
            ps.println("{");
        statements_.stream(ps);
        if (isBlock_)
            ps.println("}");
    }
}

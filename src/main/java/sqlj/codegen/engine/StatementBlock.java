/*
 * Differs from StatementGroup only by passing true to its constructor.
 */
package sqlj.codegen.engine;

// a sequence of statements delimited by curly braces
public class StatementBlock extends StatementGroup {
    public StatementBlock () {
        super(true);
    }
}

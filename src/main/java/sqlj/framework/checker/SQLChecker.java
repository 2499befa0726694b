package sqlj.framework.checker;

import java.sql.Connection;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.options.InvalidOptionException;
import sqlj.framework.options.PropertyList;

/**
 * A semantic checker for SQL operations. Checkers are loaded by class name and have a public
 * constructor without arguments.
 */
public interface SQLChecker {
    /**
     * Checks op and adds what it finds to el: offline when conn is null, else also against the
     * database conn is connected to.
     */
    void describeSQLOperation(ErrorLog el, Connection conn, SQLOperation op);

    /**
     * Sets the options of the checks that follow. InvalidOptionException names the options the
     * checker does not know; the others are set.
     */
    void setOptions(PropertyList pl, ErrorLog el) throws InvalidOptionException;

    /**
     * The options the checker knows: one {name, description} pair each.
     */
    String[][] getOptionInfo();
}

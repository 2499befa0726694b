package sqlj.semantics;

import java.sql.Connection;

import sqlj.framework.checker.SQLChecker;
import sqlj.framework.error.ErrorLog;

/**
 * A checker that tells the type model it uses for a connection.
 */
public interface CheckerWithTypeProperties extends SQLChecker {
    /**
     * The type model for conn (null: offline).
     */
    TypeProperties getTypeProperties(Connection conn);

    /**
     * True if the checker can check against the database db, whose banner is dbBanner.
     */
    boolean supportsDatabase(ErrorLog el, Connection conn, String db, String dbBanner);
}

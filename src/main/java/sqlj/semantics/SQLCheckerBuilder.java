/*
 * Delegates each SQL operation to the simple checker, first warning once per new connection if the
 * type model rejects the database's version. Option setting is forwarded to the simple checker.
 * The option table reported is this class's own.
 */
package sqlj.semantics;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Warning;
import sqlj.framework.options.InvalidOptionException;
import sqlj.framework.options.PropertyList;
import sqlj.mesg.SemanticsErrors;

/**
 * A checker made of a simple checker, which does the checking, and a type model. Given a
 * connection, it checks online. A subclass wires its simple checker to itself and to m_tp.
 */
public class SQLCheckerBuilder implements SQLChecker {
    protected SQLChecker m_simple_checker;
    protected TypeProperties m_tp;

    private static final String[][] OPTIONS = {
	{ "verbose", "report each SQL operation checked" },
    };

    /**
     * Holds only the most recent connection, so alternating between connections A, B, A repeats
     * the version check each time A comes back.
     */
    private Connection m_checked_conn;

    protected SQLCheckerBuilder(SQLChecker simpleChecker, TypeProperties tp) {
	m_simple_checker = simpleChecker;
	m_tp = tp;
    }

    public void describeSQLOperation(ErrorLog el, Connection conn, SQLOperation op) {
	// the database version, once for each connection
	if (conn != null && conn != m_checked_conn) {
	    // Set before the version query, so a connection whose metadata fails is not queried again.
	    m_checked_conn = conn;
	    try {
		String version = conn.getMetaData().getDatabaseProductVersion();
		if (!m_tp.isSupportedDBVersion(version))
		    el.addEntry(new Warning(SemanticsErrors.unsupportedDatabase(version)));
	    } catch (SQLException e) {
		// the statements show what fails
	    }
	}
	// Runs for every operation, including when the version query failed.
	m_simple_checker.describeSQLOperation(el, conn, op);
    }

    public void setOptions(PropertyList pl, ErrorLog el) throws InvalidOptionException {
	m_simple_checker.setOptions(pl, el);
    }

    /**
     * Returns the shared static table itself, not a copy.
     */
    public String[][] getOptionInfo() {
	return OPTIONS;
    }
}

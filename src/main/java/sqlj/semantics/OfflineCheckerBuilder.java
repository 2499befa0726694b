/*
 * Overrides only the describe step, so any connection is discarded before checking.
 */
package sqlj.semantics;

import java.sql.Connection;

import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;

/**
 * A checker made of a type model and a simple checker that checks offline only: a connection
 * it is given is not used.
 */
public class OfflineCheckerBuilder extends SQLCheckerBuilder {
    protected OfflineCheckerBuilder(TypeProperties tp, SQLChecker simpleChecker) {
	super(simpleChecker, tp);
    }

    public void describeSQLOperation(ErrorLog el, Connection conn, SQLOperation op) {
	// Passing null makes the base class skip its database version check and makes the simple
	// checker run offline.
	super.describeSQLOperation(el, null, op);
    }
}

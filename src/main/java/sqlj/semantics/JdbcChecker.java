/*
 * Makes a SimpleCheckerImpl do the checking, then points it back at this object for options and at
 * m_tp for type rules.
 */
package sqlj.semantics;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * A checker for any JDBC database, with the given type model.
 */
public class JdbcChecker extends SQLCheckerBuilder implements SQLChecker {
    public JdbcChecker(TypeProperties tp) {
	super(new SimpleCheckerImpl(), tp);
	((SimpleCheckerImpl) m_simple_checker).setCheckerOptions(this);
	((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties(m_tp);
    }
}

/*
 * Wires the offline builder like the online checker, giving its SimpleCheckerImpl this object's
 * options and the m_tp type model.
 */
package sqlj.semantics;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * An offline checker for any JDBC database, with the given type model.
 */
public class OfflineChecker extends OfflineCheckerBuilder implements SQLChecker {
    public OfflineChecker(TypeProperties tp) {
	super(tp, new SimpleCheckerImpl());
	((SimpleCheckerImpl) m_simple_checker).setCheckerOptions(this);
	((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties(m_tp);
    }
}

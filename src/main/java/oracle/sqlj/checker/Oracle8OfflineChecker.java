package oracle.sqlj.checker;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.OfflineCheckerBuilder;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * Implements the offline checking for Oracle SQL dialect.
 */

public class Oracle8OfflineChecker
    extends OfflineCheckerBuilder
    implements SQLChecker
{
    /**
     * Constructor. 
     * Use builtin defaults for all type properties.
     */
    public Oracle8OfflineChecker()
    {
	// Builds default type properties with no connection given.
	this(new Oracle8TypeProperties());
    }

    /**
     * Constructor. 
     * 
     * @param otp	  objects with Type properties as requested
     * for this vendor database 
     */
    public Oracle8OfflineChecker(Oracle8TypeProperties otp)
    {
        // The offline builder takes the properties first. The casts below need m_simple_checker to
        // be an OracleSimpleCheckerImpl, which then receives this checker and m_tp.
        super(otp,new OracleSimpleCheckerImpl());
        ((SimpleCheckerImpl) m_simple_checker).setCheckerOptions(this);
        ((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties(m_tp);
        ((OracleSimpleCheckerImpl) m_simple_checker).setOracleTypeProperties(m_tp);
    }
}

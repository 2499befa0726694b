package oracle.sqlj.checker;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.SQLCheckerBuilder;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * Implements the checking for Oracle SQL dialect, using the JDBC
 * functions.
 */

public class Oracle80JdbcChecker
    extends SQLCheckerBuilder
    implements SQLChecker
{
    /**
     * Constructor. 
     * Use builtin defaults for all type properties.
     */
    public Oracle80JdbcChecker()
    {
	// Builds default type properties with a null connection.
	this(new Oracle80TypeProperties());
    }

    /**
     * Constructor. 
     * 
     * @param otp	  objects with Type properties as requested
     * for this vendor database 
     */
    public Oracle80JdbcChecker(Oracle80TypeProperties otp)
    {
        // The casts below need m_simple_checker to be an OracleSimpleCheckerImpl, like the one
        // passed to super. It receives this checker as options and m_tp as both its SQL and Oracle
        // type properties.
        super(new OracleSimpleCheckerImpl(),otp);
        ((SimpleCheckerImpl) m_simple_checker).setCheckerOptions(this);
        ((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties(m_tp);
        ((OracleSimpleCheckerImpl) m_simple_checker).setOracleTypeProperties(m_tp);
    }
}

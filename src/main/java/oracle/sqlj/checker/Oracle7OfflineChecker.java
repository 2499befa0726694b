/*
 * Offline counterpart of Oracle7JdbcChecker, built on OfflineCheckerBuilder. It hands type
 * properties and a new OracleSimpleCheckerImpl to the superclass in that order. It then points the
 * simple checker at this object for options and at m_tp for SQL and Oracle type properties.
 */
package oracle.sqlj.checker;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.OfflineCheckerBuilder;
import sqlj.semantics.sql.SimpleCheckerImpl;

public class Oracle7OfflineChecker extends OfflineCheckerBuilder implements SQLChecker 
{

 public Oracle7OfflineChecker () 
 {
  this (new Oracle7TypeProperties ());
 }

 public Oracle7OfflineChecker (Oracle7TypeProperties otp)
 {
  super (otp, new OracleSimpleCheckerImpl ());
  ((SimpleCheckerImpl) m_simple_checker).setCheckerOptions (this);
  ((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties (m_tp);
  ((OracleSimpleCheckerImpl) m_simple_checker).setOracleTypeProperties (m_tp);
 }
}

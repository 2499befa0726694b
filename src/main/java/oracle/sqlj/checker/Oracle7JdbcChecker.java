/*
 * Assembles a SQL semantics checker by passing a new OracleSimpleCheckerImpl and type properties
 * to the builder superclass. It then points the simple checker back at this object for options and
 * at m_tp for SQL and Oracle type properties. The no-argument constructor supplies default
 * Oracle7TypeProperties.
 */
package oracle.sqlj.checker;

import sqlj.framework.checker.SQLChecker;
import sqlj.semantics.SQLCheckerBuilder;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * SQL Semantics Checker built on top of JDBC's type mappings.
 */

public class Oracle7JdbcChecker extends SQLCheckerBuilder implements SQLChecker 
{

 public Oracle7JdbcChecker () 
 {
  this (new Oracle7TypeProperties ());
 }

 public Oracle7JdbcChecker (Oracle7TypeProperties otp)
 {
  super (new OracleSimpleCheckerImpl (), otp);
  ((SimpleCheckerImpl) m_simple_checker).setCheckerOptions (this);
  ((SimpleCheckerImpl) m_simple_checker).setSQLTypeProperties (m_tp);
  ((OracleSimpleCheckerImpl) m_simple_checker).setOracleTypeProperties (m_tp);
 }
}

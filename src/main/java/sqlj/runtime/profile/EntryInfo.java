/*
 * Describes a profile statement: its SQL, its role, its kinds of statement and result set, and its
 * typed parameters and result columns. The numeric codes are listed in the type comment. The
 * counts and the 1-based getters go together.
 */
package sqlj.runtime.profile;

import java.io.Serializable;

/**
 * Describes one statement of a profile.
 * <ul>
 * <li>role: 1 statement without result (DML, DDL), 2 query into an iterator, 3 SET,
 *     4 CALL or block, 5 COMMIT, 6 positioned statement (CURRENT OF), 7 ROLLBACK,
 *     18 iterator conversion (CAST), 19 untyped select (java.sql.ResultSet)
 * <li>statement type: 2 prepared, 4 callable (has OUT parameters)
 * <li>result set type: 0 none, 32 named, 64 positional, 128 neither
 * </ul>
 */
public abstract class EntryInfo implements Serializable
{
  public abstract String getSQLString();

  public abstract int getRole();

  public abstract int getStatementType();

  public abstract int getResultSetType();

  /**
   * Result column indexes passed to getResultSetInfo run from 1 to this count.
   */
  public abstract int getResultSetCount();

  /**
   * Returns the type of result column ndx (1-based).
   */
  public abstract TypeInfo getResultSetInfo(int ndx);

  /**
   * Parameter indexes passed to getParamInfo run from 1 to this count.
   */
  public abstract int getParamCount();

  /**
   * Returns the type of parameter ndx (1-based).
   */
  public abstract TypeInfo getParamInfo(int ndx);

  /**
   * Returns the line of the statement in its source file, or -1.
   */
  public abstract int getLineNumber();

  /**
   * Returns role-specific data: for role 6 the Integer number of the iterator parameter.
   */
  public abstract Object getDescriptor();

  /**
   * A fixed serial version keeps saved profiles readable after recompiling the subclasses.
   */
  static final long serialVersionUID = 1L;
}

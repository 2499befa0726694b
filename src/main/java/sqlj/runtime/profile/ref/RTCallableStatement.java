/*
 * Adds OUT parameter registration, which ParamRegProfile calls for every parameter of a callable
 * entry that is not IN.
 */
package sqlj.runtime.profile.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTStatement;

/**
 * A statement with OUT parameters.
 */
public interface RTCallableStatement extends RTStatement
{
  public void registerOutParameter(int ndx, int sqlType) throws SQLException;
}

/*
 * Moves SQL cursors into and out of statements as SQLJ iterators. Reads fetch the cursor from a
 * result-set column or callable out parameter, wrap it through the profile's newResultSet with the
 * iterator info from typeInfo, and let IterConvertProfile build an iterator of the target type;
 * writes unwrap an iterator back to its result set.
 */
package oracle.sqlj.runtime;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleTypes;

import sqlj.runtime.ResultSetIterator;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.ref.IterConvertProfile;
import sqlj.runtime.profile.ref.RTCallableStatement;
import sqlj.runtime.profile.ref.RTResultSetJDBC;

public class OraIterClosure extends OraDynamicClosure
{
  public Object getObject(OraRTResultSet rs, int columnIndex,
			  Class resultType, OraTypeInfo typeInfo)
    throws SQLException
  {
    ResultSet resultSet = rs.getOracleResultSet().getCursor(columnIndex);
    return createIterator(rs.getOraProfile(), typeInfo, resultSet);
  }

  public void registerParameter(OraRTStatement stmt, int parameterIndex,
				OraTypeInfo typeInfo)
    throws SQLException
  {
    RTCallableStatement cs = stmt.getRTCallableStatement();
    // typeInfo is ignored here; every parameter in this slot is registered as CURSOR.
    cs.registerOutParameter(parameterIndex, OracleTypes.CURSOR);
  }

  public void setObject(OraRTStatement stmt, int parameterIndex, Object x,
			OraTypeInfo typeInfo)
    throws SQLException
  {
    OraclePreparedStatement ps = stmt.getOraclePreparedStatement();
    // A null iterator binds a NULL of type CURSOR; any other value must be a ResultSetIterator or
    // the cast throws ClassCastException.
    if (x == null)
      ps.setNull(parameterIndex, OracleTypes.CURSOR);
    else
      ps.setCursor(parameterIndex, ((ResultSetIterator)x).getResultSet());
  }

  public Object getObject(OraRTStatement stmt, int parameterIndex,
			  Class resultType, OraTypeInfo typeInfo)
    throws SQLException
  {
    ResultSet rs = stmt.getOracleCallableStatement().getCursor(parameterIndex);
    return createIterator(stmt.getOraProfile(), typeInfo, rs);
  }

  /**
   * Creates an iterator for the given type and associated result set; a NULL cursor gives null.
   */
  Object createIterator(OraProfile profile, OraTypeInfo type, ResultSet rs)
    throws SQLException
  {
    // Checked first so a NULL cursor column or out parameter yields a null iterator instead of an
    // iterator wrapped around null.
    if (rs == null)
      return null;
    Profile p = profile.getProfileData().getProfile();

    // RTResultSetJDBC adapts the plain JDBC ResultSet before the profile attaches the iterator
    // info to it.
    RTResultSet rtRs = profile.newResultSet(new RTResultSetJDBC(rs),
					    type.getIteratorInfo());

    return IterConvertProfile.IterConvertStatement.createIterator(p,
								  type.getTypeInfo(),
								  rtRs);
  }

}

/*
 * Moves CustomDatum values between SQLJ and the Oracle JDBC classes. Reads rebuild values with a
 * factory got by reflectively calling the result class's static getFactory(), searching up its
 * superclasses; writes pass the CustomDatum through, and null writes and out-parameter
 * registration use the SQL object type name whenever typeInfo supplies one.
 */
package oracle.sqlj.runtime;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;

import sqlj.runtime.profile.ref.RTCallableStatement;

class OraCustomDatumClosure extends OraDynamicClosure
{
  public Object getObject(OraRTResultSet rs, int columnIndex,
			  Class resultType, OraTypeInfo typeInfo) throws SQLException
  {
    OracleResultSet ors = rs.getOracleResultSet();
    return ors.getCustomDatum(columnIndex, getFactory(resultType));
  }

  private CustomDatumFactory getFactory(Class cls) throws SQLException
  {
    // A result class with no getFactory() anywhere up its superclass chain raises
    // NoSuchMethodError, and a returned value that is not a CustomDatumFactory raises
    // ClassCastException.
    return (CustomDatumFactory)invokeStaticRecurse(cls, "getFactory", NO_PARAMS, NO_ARGS);
  }

  public void registerParameter(OraRTStatement stmt, int parameterIndex,
				OraTypeInfo typeInfo)
    throws SQLException
  {
    String typeName = typeInfo.getSQLObjectTypeName();
    // Without an object type name, registration goes through the plain RT callable statement by
    // SQL type code alone; named types need the Oracle statement's three-argument form.
    if (typeName == null)
    {
      RTCallableStatement cs = stmt.getRTCallableStatement();
      cs.registerOutParameter(parameterIndex, typeInfo.getSQLType());
    }
    else
    {
      OracleCallableStatement ocs = stmt.getOracleCallableStatement();
      ocs.registerOutParameter(parameterIndex, typeInfo.getSQLType(),
			       typeName);
    }
  }

  public void setObject(OraRTStatement stmt, int parameterIndex, Object x,
			OraTypeInfo typeInfo)
    throws SQLException
  {
    OraclePreparedStatement ops = stmt.getOraclePreparedStatement();

    // A null value has no class to describe its type, so the type code and name come from
    // typeInfo.
    if (x == null)
    {
      String typeName = typeInfo.getSQLObjectTypeName();
      if (typeName == null)
      {
	ops.setNull(parameterIndex, typeInfo.getSQLType());
      }
      else
      {
	ops.setNull(parameterIndex, typeInfo.getSQLType(), typeName);
      }
    }
    else
    {
      // Any non-null value must implement CustomDatum, or the cast throws ClassCastException.
      ops.setCustomDatum(parameterIndex, (CustomDatum)x);
    }
  }

  public Object getObject(OraRTStatement stmt, int parameterIndex,
			  Class resultType, OraTypeInfo typeInfo) throws SQLException
  {
    OracleCallableStatement ocs = stmt.getOracleCallableStatement();
    return ocs.getCustomDatum(parameterIndex, getFactory(resultType));
  }

}

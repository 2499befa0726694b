/*
 * Stand-in for the vendor's oracle.sql.CustomDatum: a user class that turns
 * itself into a Datum for binding.
 */
package oracle.sql;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;

public interface CustomDatum
{
  Datum toDatum(OracleConnection connection) throws SQLException;
}

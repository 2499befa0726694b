/*
 * Stand-in for the vendor's oracle.sql.CustomDatumFactory: makes a user's
 * CustomDatum from a Datum read from the database (null for SQL NULL).
 */
package oracle.sql;

import java.sql.SQLException;

public interface CustomDatumFactory
{
  CustomDatum create(Datum datum, int sqlType) throws SQLException;
}

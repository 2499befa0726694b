/*
 * Stand-in for the vendor's oracle.sql.STRUCT: an object value, held as what
 * the database gives for it (H2 gives a ROW value as a one-row ResultSet).
 */
package oracle.sql;

public class STRUCT extends Datum
{
  public STRUCT(Object value)
  {
    super(value);
  }
}

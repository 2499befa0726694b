/*
 * Stand-in for the vendor's oracle.sql.ARRAY: a collection, held as the database's java.sql.Array.
 */
package oracle.sql;

import java.sql.Array;

public class ARRAY extends Datum
{
  public ARRAY(Array value)
  {
    super(value);
  }
}

/*
 * Stand-in for the vendor's oracle.sql.CLOB: a character large object, held as the database's java.sql.Clob.
 */
package oracle.sql;

import java.sql.Clob;

public class CLOB extends Datum
{
  public CLOB(Clob value)
  {
    super(value);
  }
}

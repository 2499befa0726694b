/*
 * Stand-in for the vendor's oracle.sql.BLOB: a binary large object, held as the database's java.sql.Blob.
 */
package oracle.sql;

import java.sql.Blob;

public class BLOB extends Datum
{
  public BLOB(Blob value)
  {
    super(value);
  }
}

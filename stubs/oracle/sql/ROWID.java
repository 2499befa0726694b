/*
 * Stand-in for the vendor's oracle.sql.ROWID: a row address. H2 has no such type (its _ROWID_ is a
 * number), so it carries the value it was given.
 */
package oracle.sql;

public class ROWID extends Datum
{
  /**
   * Takes any object, where the vendor's ROWID is built from bytes.
   */
  public ROWID(Object value)
  {
    super(value);
  }
}

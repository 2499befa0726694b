/*
 * Stand-in for the vendor's oracle.sql.BFILE: a locator of an external file. H2 has no such type, so it
 * carries the value it was given.
 */
package oracle.sql;

public class BFILE extends Datum
{
  public BFILE(Object value)
  {
    super(value);
  }
}

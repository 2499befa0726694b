/*
 * Stand-in for the vendor's oracle.sql.REF: a reference to an object. H2 has no references, so it
 * carries the value it was given.
 */
package oracle.sql;

public class REF extends Datum
{
  public REF(Object value)
  {
    super(value);
  }
}

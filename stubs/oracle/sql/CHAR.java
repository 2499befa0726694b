/*
 * Stand-in for the vendor's oracle.sql.CHAR: a character string.
 */
package oracle.sql;

public class CHAR extends Datum
{
  /**
   * The vendor's CHAR takes a character set along with the string; this one keeps the string as
   * is.
   */
  public CHAR(String value)
  {
    super(value);
  }

  public String stringValue()
  {
    return (String) jdbcValue();
  }
}

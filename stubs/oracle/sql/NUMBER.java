/*
 * Stand-in for the vendor's oracle.sql.NUMBER: a number, held as a BigDecimal.
 */
package oracle.sql;

import java.math.BigDecimal;

public class NUMBER extends Datum
{
  public NUMBER(BigDecimal value)
  {
    super(value);
  }

  /**
   * The vendor's bigDecimalValue declares SQLException; this cast throws none.
   */
  public BigDecimal bigDecimalValue()
  {
    return (BigDecimal) jdbcValue();
  }
}

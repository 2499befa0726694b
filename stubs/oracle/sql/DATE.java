/*
 * Stand-in for the vendor's oracle.sql.DATE: a date and time, held as a Timestamp.
 */
package oracle.sql;

import java.sql.Timestamp;

public class DATE extends Datum
{
  public DATE(Timestamp value)
  {
    super(value);
  }

  public Timestamp timestampValue()
  {
    return (Timestamp) jdbcValue();
  }
}

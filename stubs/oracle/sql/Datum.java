/*
 * Stand-in for the vendor's oracle.sql.Datum, the base of the SQL value
 * classes. Each carries the value the H2 stand-in database binds and reads.
 */
package oracle.sql;

public abstract class Datum
{
  private Object m_value;

  /**
   * The vendor's Datum keeps its value as bytes; this stub keeps the object as given and converts
   * nothing.
   */
  protected Datum(Object value)
  {
    m_value = value;
  }

  /**
   * The value as it is bound to and read from the database.
   */
  public Object jdbcValue()
  {
    return m_value;
  }
}

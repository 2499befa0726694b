/*
 * Stand-in for the vendor driver's row address of 7.x/8.0 drivers. H2 has no
 * such type (its _ROWID_ is a number), so it carries the value read.
 */
package oracle.jdbc.driver;

public class OracleRowid
{
  Object m_value;

  OracleRowid(Object value)
  {
    m_value = value;
  }
}

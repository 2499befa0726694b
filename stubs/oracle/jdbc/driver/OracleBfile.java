/*
 * Stand-in for the vendor driver's external file locator of 8.0 drivers. H2
 * has no such type, so it carries the value read.
 */
package oracle.jdbc.driver;

public class OracleBfile
{
  Object m_value;

  OracleBfile(Object value)
  {
    m_value = value;
  }
}

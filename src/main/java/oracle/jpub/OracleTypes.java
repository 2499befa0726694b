package oracle.jpub;

/** 
 * This class extends oracle.jdbc.driver.OracleTypes and defines constants
 * for oracle database and JPub specific types.
 */

public class OracleTypes extends oracle.jdbc.driver.OracleTypes
{
  /**
   * JPub-specific type codes, defined next to the inherited driver constants.
   */
  public static final int PACKAGE     = 1999;
  public static final int REF_CURSOR  = 1998;
  public static final int UNSUPPORTED = 1997;
}

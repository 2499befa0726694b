/*
 * Stand-in for the vendor driver's SQL type codes: the codes of java.sql.Types
 * where one exists, else the codes this project uses for them.
 */
package oracle.jdbc.driver;

import java.sql.Types;

public class OracleTypes
{
  public static final int NUMBER = Types.NUMERIC;
  public static final int CHAR = Types.CHAR;
  public static final int DATE = Types.DATE;
  public static final int RAW = Types.BINARY;
  public static final int ROWID = Types.ROWID;
  public static final int BLOB = Types.BLOB;
  public static final int CLOB = Types.CLOB;
  public static final int STRUCT = Types.STRUCT;
  public static final int ARRAY = Types.ARRAY;
  public static final int REF = Types.REF;
  public static final int CURSOR = -10;
  public static final int BFILE = -13;
}

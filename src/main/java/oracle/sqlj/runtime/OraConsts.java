/*
 * Defines the slot numbers shared by the closure tables: each constant from STANDARD (0) to
 * OTT_REF (24) indexes one type's closure, so adding a slot needs a new unused number and
 * NUM_TYPES raised to stay one past the highest.
 */
package oracle.sqlj.runtime;

/**
 * This class holds constants used throughout the Oracle implementation.
 */
public interface OraConsts
{
  public static final int DEFAULT_SCALE = -1;

  // Indexes into the type closure tables.

  public static final int STANDARD               = 0;
  public static final int BIG_DECIMAL            = 1;
  public static final int ASCII_STREAM           = 2;
  public static final int UNICODE_STREAM         = 3;
  public static final int BINARY_STREAM          = 4;
  /**
   * ORACLE_ slots hold the oracle.jdbc.driver classes and are filled only in the 7 and 8.0 tables.
   */
  public static final int ORACLE_ROWID           = 5;
  public static final int CURSOR                 = 6;
  public static final int RESULT_SET             = 7;
  public static final int ORACLE_BLOB            = 8;
  public static final int ORACLE_CLOB            = 9;
  public static final int ORACLE_BFILE           = 10;

  /**
   * OS_ slots from 11 to 21 hold oracle.sql classes and are filled only in the table for 8.1 and
   * later drivers.
   */
  public static final int OS_BLOB                = 11;
  public static final int OS_CLOB                = 12;
  public static final int OS_BFILE               = 13;

  public static final int OS_ROWID               = 14;
  public static final int OS_NUMBER              = 15;
  public static final int OS_DATE                = 16;
  public static final int OS_CHAR                = 17;
  public static final int OS_RAW                 = 18;

  public static final int OS_REF                 = 19;
  public static final int OS_STRUCT              = 20;
  public static final int OS_ARRAY               = 21;

  public static final int CUSTOM_DATUM           = 22;
  /**
   * The factory never assigns OS_ADT or OTT_REF, so both keep DEFAULT_CLOSURE in every table.
   */
  public static final int OS_ADT                 = 23;
  public static final int OTT_REF                = 24;

  public static final int NUM_TYPES              = 25;
}

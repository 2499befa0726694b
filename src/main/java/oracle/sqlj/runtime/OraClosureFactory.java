/*
 * Builds and caches per-driver-version tables of type closures, indexed by the OraConsts slot
 * constants, and picks one table for a connection from the JDBC driver version its metadata
 * reports. Each table starts as a copy of a default table whose every slot holds
 * OraTypeClosure.DEFAULT_CLOSURE, then has chosen slots overwritten; the 8.0 table builds on a
 * copy of the 7 table, while the 8.1 table starts fresh from the defaults. Tables are built on
 * first request and then shared by all callers of the single FACTORY instance, so callers must not
 * modify the returned arrays.
 */
package oracle.sqlj.runtime;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This class creates closures for various drivers.
 */
class OraClosureFactory implements OraConsts
{
  //======================================================================
  // Member variables
  //======================================================================

  private OraTypeClosure[] m_v81closures;
  private OraTypeClosure[] m_v80closures;
  private OraTypeClosure[] m_v7closures;
  private OraTypeClosure[] m_defaultClosures;

  /**
   * Single shared instance; the caches live on it, so a second factory would build its own
   * separate copies of every table.
   */
  public static final OraClosureFactory FACTORY = new OraClosureFactory();

  //======================================================================
  // Public API
  //======================================================================

  /**
   * Returns a set of closures for the connected JDBC driver. Synchronized, so no caller sees a
   * table before its slots are filled.
   */
  public synchronized OraTypeClosure[] getTypeClosures(DatabaseMetaData dbData)
    throws SQLException
  {
    int majorVersion = dbData.getDriverMajorVersion();
    int minorVersion = dbData.getDriverMinorVersion();

    OraTypeClosure[] typeClosures;
    // Worked choices: 9.0 or 8.1 gives the 8.1 table, 8.0 the 8.0 table, 7.3 the 7 table, and
    // anything below 7, such as 6.0, the all-default table.
    if (majorVersion > 8 || (majorVersion == 8 && minorVersion >= 1))
      typeClosures = get81Closures();
    else if (majorVersion == 8)
      typeClosures = get80Closures();
    else if (majorVersion == 7)
      typeClosures = get7Closures();
    else typeClosures = getDefaultClosures();

    return typeClosures;
  }

  //======================================================================
  // Private methods
  //======================================================================

  private OraTypeClosure[] get81Closures()
  {
    if (m_v81closures == null)
    {
      // Starts from the defaults, not from the 8.0 table, so the oracle.jdbc.driver ROWID, BLOB,
      // CLOB and BFILE slots keep DEFAULT_CLOSURE here and the oracle.sql classes fill the OS_
      // slots instead.
      m_v81closures = copy(getDefaultClosures());
      addStandardTypes(m_v81closures);
      m_v81closures[OS_REF] =
	new OraBasicClosure("oracle.sql.REF");
      m_v81closures[OS_STRUCT] =
	new OraBasicClosure("oracle.sql.STRUCT");
      m_v81closures[OS_ARRAY] =
	new OraBasicClosure("oracle.sql.ARRAY");
      m_v81closures[OS_ROWID] =
	new OraBasicClosure("oracle.sql.ROWID");
      m_v81closures[OS_NUMBER] =
	new OraBasicClosure("oracle.sql.NUMBER");
      m_v81closures[OS_DATE] =
	new OraBasicClosure("oracle.sql.DATE");
      m_v81closures[OS_CHAR] =
	new OraBasicClosure("oracle.sql.CHAR");
      m_v81closures[OS_RAW] =
	new OraBasicClosure("oracle.sql.RAW");
      m_v81closures[CUSTOM_DATUM] =
	new OraCustomDatumClosure();
      m_v81closures[OS_BFILE] =
	new OraBasicClosure("oracle.sql.BFILE");
      m_v81closures[OS_BLOB] =
	new OraBasicClosure("oracle.sql.BLOB");
      m_v81closures[OS_CLOB] =
	new OraBasicClosure("oracle.sql.CLOB");
    }

    return m_v81closures;
  }

  private OraTypeClosure[] get80Closures()
  {
    if (m_v80closures == null)
    {
      // Copies the 7 table so the 8.0 table inherits its standard types and ROWID slot, while the
      // cached 7 table stays unchanged when the LOB slots below are filled.
      m_v80closures = copy(get7Closures());
      m_v80closures[ORACLE_BLOB] =
	new OraBasicClosure("oracle.jdbc.driver.OracleBlob", "BLOB", "Blob");
      m_v80closures[ORACLE_CLOB] =
	new OraBasicClosure("oracle.jdbc.driver.OracleClob", "CLOB", "Clob");
      m_v80closures[ORACLE_BFILE] =
	new OraBasicClosure("oracle.jdbc.driver.OracleBfile", "BFILE",
			    "Bfile");
    }

    return m_v80closures;
  }

  private OraTypeClosure[] get7Closures()
  {
    if (m_v7closures == null)
    {
      // A copy is required because the default table is itself cached and returned for drivers
      // below 7; writing into it would change their closures too.
      m_v7closures = copy(getDefaultClosures());
      addStandardTypes(m_v7closures);
      m_v7closures[ORACLE_ROWID] =
	new OraBasicClosure("oracle.jdbc.driver.OracleRowid", "ROWID",
			    "Rowid");
    }

    return m_v7closures;
  }

  private OraTypeClosure[] getDefaultClosures()
  {
    if (m_defaultClosures == null)
    {
      // Sized by NUM_TYPES, so every slot constant from 0 to 24 is a valid index in each table
      // derived from this one.
      m_defaultClosures = new OraTypeClosure[NUM_TYPES];
      for (int ndx = 0; ndx < NUM_TYPES; ndx++)
      {
	m_defaultClosures[ndx] = OraTypeClosure.DEFAULT_CLOSURE;
      }
    }

    return m_defaultClosures;
  }

  private OraTypeClosure[] copy(OraTypeClosure[] closures)
  {
    // copy the current array
    OraTypeClosure[] newClosures = new OraTypeClosure[closures.length];
    // Shallow copy: closure objects are shared between tables, and only the slot arrays are
    // distinct.
    System.arraycopy(closures, 0, newClosures, 0, closures.length);
    return newClosures;
  }

  private void addStandardTypes(OraTypeClosure[] typeClosures)
  {
    typeClosures[CURSOR] =
      new OraIterClosure();
    // Binds plain ResultSet values through getCursor and setCursor with the CURSOR SQL type, while
    // the CURSOR slot above converts cursors to iterators instead.
    typeClosures[RESULT_SET] =
      new OraBasicClosure("java.sql.ResultSet", "CURSOR", "Cursor");
    typeClosures[BINARY_STREAM] =
      new OraStreamClosure("getBinaryStream", Types.LONGVARBINARY);
    typeClosures[ASCII_STREAM] =
      new OraStreamClosure("getAsciiStream", Types.LONGVARCHAR);
    typeClosures[UNICODE_STREAM] =
      new OraStreamClosure("getUnicodeStream", Types.LONGVARCHAR);
  }
}

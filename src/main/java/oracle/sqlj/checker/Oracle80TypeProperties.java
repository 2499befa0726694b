/*
 * Extends the Oracle8 type properties by recognizing the oracle.jdbc.driver ROWID, BLOB, CLOB and
 * BFILE classes through exact class-name matches. It reports the older BLOB and CLOB type codes,
 * and its remaining recognizer overrides answer false.
 */
package oracle.sqlj.checker;

import java.sql.Connection;

import sqlj.framework.JSClass;

/**
 * Describes the Oracle8(0)-specific values for the type properties,
 * recognizing the oracle.jdbc.driver ROWID and LOB classes.
 **/


public class Oracle80TypeProperties extends Oracle8TypeProperties
{
	/**
	 * The connection, which may be null, goes to the parent unchanged.
	 */
	public Oracle80TypeProperties(Connection conn)
     	{ super(conn); }

	public Oracle80TypeProperties()
	{ this(null); }	  
 

	/**
	 * Recognizers for the oracle.jdbc.driver classes by name.
	**/

	public boolean isRowid(String typeName)
	{ return typeName.equals("oracle.jdbc.driver.OracleRowid"); }

	/**
	 * String.equals makes this an exact, case-sensitive match, so a subclass or similarly named
	 * class is not treated as a BLOB.
	 */
	public boolean isBlob(String typeName)
	{ return typeName.equals("oracle.jdbc.driver.OracleBlob"); }

	public boolean isClob(String typeName)
	{ return typeName.equals("oracle.jdbc.driver.OracleClob"); }

	public boolean isBfile(String typeName)
	{ return typeName.equals("oracle.jdbc.driver.OracleBfile"); }

	/**
	 * From here to isSQLArray, each override returns false for every argument, whatever the parent
	 * would answer.
	 */
	protected boolean isOracle7Only(String val)
	{ return false; }

	protected boolean isOracleSqlName(String val)
	{ return false; }

	protected boolean isWeakType(JSClass val)
	{ return false; }

	protected boolean isCustomDatum(JSClass val)
	{ return false; }

	protected boolean isSQLNumber(String val)
	{ return false; }

	protected boolean isSQLDate(String val)
	{ return false; }

	protected boolean isSQLChar(String val)
	{ return false; }

	protected boolean isSQLRaw(String val)
	{ return false; }

	protected boolean isSQLStruct(String val)
	{ return false; }

	protected boolean isSQLRef(String val)
	{ return false; }

	protected boolean isSQLArray(String val)
	{ return false; }

	/**
	 * Both LOB code getters return the OLD_ constants declared above this class.
	 */
	protected int getBLOBCode()
	{ return OLD_BLOB_TYPECODE; }

	protected int getCLOBCode()
	{ return OLD_CLOB_TYPECODE; }

}

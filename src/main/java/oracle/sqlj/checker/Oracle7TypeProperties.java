package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleTypes;

import sqlj.framework.JSClass;
import sqlj.semantics.TypeProperties;

/**
 * Describes the Oracle7-specific values for the type properties used
 * by the SQLJ checkers, including the handling of ROWID and cursor types.
 **/


public class Oracle7TypeProperties extends TypeProperties
{
    /**
     * Both constructors pass the connection, possibly null, straight to the parent.
     */
    public Oracle7TypeProperties(Connection conn)
     	{ super(conn); }

    public Oracle7TypeProperties()
	{ this(null); }
	  
    public boolean errorOnUnsupportedTypes()
	{ return true; }

    public boolean errorOnIncompatibleTypes()
	{ return true; }

    public boolean errorOnMissingFunctionSignature()
	{ return true; }

    /**
     * Used only as a non-null marker; isVendorKeyword tests whether a key is present, never the
     * stored value.
     */
    private static Boolean isKey = new Boolean(true);

    /**
     * Stays null until the first isVendorKeyword call fills it.
     */
    private Hashtable oracleSQLKeys;

    /**
     * The lookup is case-insensitive because the name is lowercased, so every list entry must be
     * lowercase: "SELECT" and "Select" both match "select". A null name throws
     * NullPointerException.
     */
    public boolean isVendorKeyword(String name)
    {
        if (oracleSQLKeys == null)
        {
            // built lazily on first use
            String oracleSQL[] = new String[]
		        {"alter","analyze","associate","audit",
                 "call", "comment", "commit", "create",
                 "deallocate", 
	             "delete", "disassociate", "drop", "explain",
                 "grant", "insert",
	             "lock",
	             "noaudit",
	             "rename", "revoke", "rollback", "savepoint",
                 "select", "set", "storage",
                 "truncate",
                 "update",
                 "declare", "begin", "cast"
                };
            oracleSQLKeys = new Hashtable();
            for (int i=0; i<oracleSQL.length; i++)
                oracleSQLKeys.put(oracleSQL[i],isKey);
        }
        return oracleSQLKeys.get(name.toLowerCase()) != null;
    }

    public boolean acceptNonVendorKeyword()
    { return false; }


    /**
     * Exact, case-sensitive match on the fully qualified class name; no other ROWID class is
     * recognized here.
     */
    protected boolean isRowid(String typeName)
    { return typeName.equals("oracle.jdbc.driver.OracleRowid"); }
	    
    public static final String UNTYPABLE = "<UNTYPABLE>";

    // This is just something improbable (occurring as negative or int)
    public static final int INVALID_TYPECODE = -876123;

    /**
     * Oracle7 reports none of these type codes; Oracle80TypeProperties returns -11 and -12 for
     * BLOB and CLOB instead.
     */
    protected int getREFCode()
    { return INVALID_TYPECODE; }

    protected int getOBJECTCode()
	{ return INVALID_TYPECODE; }

    protected int getPLSQLTABLECode()
	{ return INVALID_TYPECODE; }

    protected int getTABLECode()
	{ return INVALID_TYPECODE; }

    protected int getVARRAYCode()
	{ return INVALID_TYPECODE; }

    protected int getBLOBCode()
	{ return INVALID_TYPECODE; }
    
    protected int getCLOBCode()
	{ return INVALID_TYPECODE; }

    protected boolean supportsTypeNames()
	{ return false; }

    /**
     * Case-insensitive prefix test: "Oracle8i" becomes "ORACLE8I" and passes, "Oracle9" fails. A
     * null name throws NullPointerException.
     */
    protected boolean isSupportedDBVersion(String versionName)
    {
		String version = versionName.toUpperCase();
		return (version.startsWith("ORACLE7") ||
				version.startsWith("ORACLE8"));	
    }

    /**
     * The class name should correspond to a java class that can
     * be mapped to a SQL type directly (as opposed to
     * e.g. STRUCT, object type etc.).
    **/

    public boolean isCursorColumnType(JSClass javaType)
	{
	    if (javaType == null)
		return false;
	    String javaName = javaType.toString();
	    // Any exception from the parent counts as a non-standard type, so the ROWID and cursor
	    // checks below still run.
	    try {
		// The following makes sure that e.g. NUMBER etc. is ok
		if (super.isCursorColumnType(javaType))
		    return true;
	    } catch (Exception e) { }
	    	    
	    return isRowid(javaName) || isCursorType(javaType);
	    // NB: ResultSet should not be accepted directly as a
        //     Column type
	}

    /**
     * These two predicates are used specifically for allowing
     * various java types for host variables and expressions
     * Example: you cannot select rows as host vars
    **/

    public boolean isHostItemOutType(JSClass javaType)
	{	   
	    // ResultSet is added explicitly here because it is not meant to be a column type.
	    boolean res = (javaType == JSClass.ResultSet_TYPE || 
	                    isCursorColumnType(javaType));
	    return res;
    }

    public boolean isHostItemInType(JSClass javaType)
    {
	    // Cursor types pass isCursorColumnType but are excluded here, so a cursor can only be an
	    // output host item.
	    boolean res = !isCursorType(javaType)
	            && isCursorColumnType(javaType);
	    return res;
	}

    public String fullTypeName(int typecode, String basename)
        {
            // Only the CURSOR and ROWID codes are named here; basename is ignored for them.
            switch (typecode) {
            case OracleTypes.CURSOR:
                return "CURSOR";
	    case OracleTypes.ROWID:
		return "ROWID";
            default:
                return super.fullTypeName(typecode,basename);
            }
        }	

    /**
     * Checks whether the Java type is compatible with the given SQL type;
     * handles CURSOR and ROWID, and defers everything else to the parent.
    **/

    public boolean isCompatible(int SQLtypeCode, String SQLtypeName, JSClass javaType)
	{   // So far all the oracle specific types are handled here;
	    // multi-typed things cannot occur here, as all the
	    // oracle specific types are unique
	    String javaName = javaType.toString();
	    // javaType is dereferenced above, so null throws NullPointerException. CURSOR accepts a
	    // ResultSet as well as a cursor type.
	    switch (SQLtypeCode) {
		case OracleTypes.CURSOR:
		// This might be a valid ResultSet or an Oracle extension type
                    return ( javaType == JSClass.ResultSet_TYPE ||
		    	         isCursorType(javaType) );
	    case OracleTypes.ROWID:
		return isRowid(javaName);		
	    default:
		return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
	    }        
    }

    /**
     * get the SQL type code corresponding to the Java class.
     * This is the inverse of isCompatible(int,String,JSClass).
    **/

    public short getCompatibleSQLTypeCode(JSClass javaType)
	{
	    // The parent's code wins unless it is java.sql.Types.OTHER or the parent throws
	    // IllegalArgumentException. Only then are ROWID and CURSOR tried, in that
	    // order. Other exceptions propagate.
	    try {
		// This one gives us the basics covered
		short res = super.getCompatibleSQLTypeCode(javaType);
		if (res != java.sql.Types.OTHER) 
		    // TBD: how do we check for the generic java.lang.Object ?			
		    return res;
	    } catch (IllegalArgumentException e) {
	        // we should only do this for unknown types !
	    }
	    String javaName = javaType.toString();
	    	
	    if (isRowid(javaName))
		return OracleTypes.ROWID;
	    else if (isCursorType(javaType))
		return OracleTypes.CURSOR;
	    else 
		throw new IllegalArgumentException("Oracle7TypeProperties"+
			".getCompatibleSQLTypeCode(): "+
			"No SQL type available for matching "+javaType.toString());
	}

    /**
     * Return the SQL type name a Java type corresponds to,
     * or null if there is none.
    **/
    public String getCompatibleSQLTypeName(JSClass javaType,
				int sqlCode)
		{ 	String name = null;				
			// A non-null parent name is returned as is, and parent exceptions are ignored. No code
			// has an Oracle7 name, so otherwise the result is null, which makes bindNull use the
			// two-argument setNull.
			try {
		    	// This one gives us the basics covered
				name = super.getCompatibleSQLTypeName(javaType, sqlCode);
				if (name != null) return name;
			} catch (Exception e) { } // Java type not found
	    	// it is an oracle7 specific type
	    	switch (sqlCode)
		{ 
			default : return null;
		}			
	}

    /*
    * Maps a Java type to the Oracle SQL type used to declare it.
    */

	String getSQLTypeDeclaration(JSClass javaType)
	{
	    // Types are tried in order and the first match wins. Object maps to the UNTYPABLE marker,
	    // not a SQL type. Any unlisted type throws IllegalArgumentException.
	    String javaName = javaType.toString();
	    if (javaType.equals(JSClass.boolean_TYPE) || javaType.equals(JSClass.Boolean_TYPE))
		return "SMALLINT";
	    else if (javaType.equals(JSClass.byte_TYPE) || javaType.equals(JSClass.Byte_TYPE) 
		    || javaType.equals(JSClass.short_TYPE) || javaType.equals(JSClass.Short_TYPE))
		return "SMALLINT"; 
	    else if (javaType.equals(JSClass.int_TYPE) || javaType.equals(JSClass.Integer_TYPE)
		        || javaType.equals(JSClass.long_TYPE) || javaType.equals(JSClass.Long_TYPE))
		 return "INTEGER";
	    else if (javaType.equals(JSClass.BigDecimal_TYPE))
		return "DECIMAL";			
	    else if (javaType.equals(JSClass.float_TYPE) || javaType.equals(JSClass.Float_TYPE)
		        || javaType.equals(JSClass.double_TYPE) || javaType.equals(JSClass.Double_TYPE))
		return "REAL";			
	    else if (javaType.equals(JSClass.Date_TYPE) || javaType.equals(JSClass.Time_TYPE) ||
		         javaType.equals(JSClass.Timestamp_TYPE))
		return "DATE";
	    else if (javaType.equals(JSClass.AsciiStream_TYPE) || javaType.equals(JSClass.UnicodeStream_TYPE) ||
	    		 javaType.equals(JSClass.String_TYPE))
	    	return "CHAR";
	    else if (javaType.equals(JSClass.BinaryStream_TYPE) || javaType.equals(JSClass.bytearray_TYPE) )
	    	return "CHAR";
	    else if (javaType.equals(JSClass.Object_TYPE)) 
	    	return UNTYPABLE;
	    else if (isRowid(javaName)) 
		return "ROWID";
	    else if (isCursorType(javaType)) 
		return "WKRFCRS";
	    else if (javaType.equals(JSClass.ResultSet_TYPE)) 
		return "WKRFCRS";
	    else throw new IllegalArgumentException("OracleTypeProperties."+
			  "getSQLTypeDeclaration(): invalid Java type for "+
	    		  "mapping to Oracle SQL: "+javaType);
	}

	/**
	 *	CHECK_EXECUTABLE mode: Function/procedure signature analysis
	**/
	public int[] resolveSQLSignature(int currentSig[], String currentSigNames[],
			                       int possibleSigs[][], String possibleSigsNames[][])
	{	// Tries identical, then compatible, then convertible matching;
		// stops at the first mode that yields any match
		Vector v = new Vector();
		// Each pass is looser than the one before: identical, then same family, then convertible.
		// Example: for an INTEGER argument with candidates (INTEGER) and (NUMERIC), pass 0 returns
		// [0], so NUMERIC is never offered.
		for (int modes=0; modes<3; modes++)
		{
			for (int i=0; i<possibleSigs.length; i++)
			{
				// Candidates with a different parameter count never match. currentSigNames and
				// possibleSigsNames[i] must be at least as long as the matching type arrays.
				if (currentSig.length == possibleSigs[i].length)
				{
					boolean isMatch = true;
					for (int j=0; j<currentSig.length; j++)
					{
						boolean incompatible;
						if (modes == 0)// 1: fully identical matching 
								incompatible = !identicalSQLTypes(currentSig[j], currentSigNames[j], 
										                          possibleSigs[i][j], possibleSigsNames[i][j]);
							else if (modes == 1) // 2: compatible (identical except width/precision) matching
								incompatible = !compatibleSQLTypes(currentSig[j], currentSigNames[j], 
										                           possibleSigs[i][j], possibleSigsNames[i][j]);
							else // 3: convertible matching 
								incompatible = !convertibleSQLTypes(currentSig[j], currentSigNames[j], 
										                           possibleSigs[i][j], possibleSigsNames[i][j]);
									
							if (incompatible)
						{
							isMatch = false;
							// One failing parameter rejects the whole candidate.
							break;
						}
					}
					
					if (isMatch)							
					{   
						v.addElement(new Integer(i)); 
					}
				}
			}
			// Stopping here keeps looser matches out once a stricter pass found any. Every match
			// of that pass is returned, so the result may hold several indices.
			if (v.size() > 0)
				break;
		}
		// The array is empty when no pass matched, including when possibleSigs is empty.
		int res[] = new int[v.size()];
		for (int i=0; i<res.length; i++)
			res[i] = ((Integer) v.elementAt(i)).intValue();
		return res;
	}

	public boolean identicalSQLTypes(int actual, String actualName,
									 	int declared, String declaredName)
	{
		// Codes must be equal, and names must be both null or equal; a null name against a
		// non-null one is not identical.
		if (actual == declared)
		{	
			if (actualName == null)
				return (declaredName == null);
			else
			    return (declaredName != null && actualName.equals(declaredName));
		}
		else return false;
	}
	
	/**
	 * Names are ignored. Besides equal codes, only the same family counts: binary with character,
	 * numeric, or datetime. CHAR and VARBINARY are compatible; INTEGER and DATE are not.
	 */
	protected boolean compatibleSQLTypes(int actual, String actualName,
			                             int declared, String declaredName)
	{
		//  this actual type code is compatible with anything
		if (actual == ANY_TYPECODE)
			return true; 
		if (actual == declared) 
			return true;
		boolean res = false;
                if (isBinaryOrCharacterSQLType(actual)) res = isBinaryOrCharacterSQLType(declared);
                else if (isNumericSQLType(actual)) res = isNumericSQLType(declared);
                else if (isDateTimeSQLType(actual)) res = isDateTimeSQLType(declared);
		return res;
	}
		
	/**
	 * These rules are one-way, so swapping actual and declared can change the result: INTEGER to
	 * LONGVARCHAR is convertible, LONGVARCHAR to INTEGER is not.
	 */
	public boolean convertibleSQLTypes(int actual, String actualName,
			                           int declared, String declaredName)
	{
		if (compatibleSQLTypes(actual, actualName, declared, declaredName))
			return true; // changes, that only affect precision are ok
		
		if (isNumericSQLType(actual))
		{
			return isCharacterSQLType(declared);
		}
		else if (actual == java.sql.Types.VARCHAR)
		{
			return (isDateTimeSQLType(declared) || isNumericSQLType(declared) ||
					isBinarySQLType(declared) ||
					declared == OracleTypes.ROWID);
		}
		else if (actual == java.sql.Types.CHAR)
		{
			return (declared == OracleTypes.ROWID ||
				    isDateTimeSQLType(declared) || isNumericSQLType(declared)
				    ||
					isBinarySQLType(declared));
		}
		else if (actual == java.sql.Types.LONGVARCHAR)
		{
			return isBinarySQLType(declared);
		}
		else if (isDateTimeSQLType(actual))
		{ //date, time, timestamp compatible only for 
		  //others than those conected with datetime
			return isCharacterSQLType(declared);
		}
		else if (actual == java.sql.Types.VARBINARY)
		{
			return (declared == java.sql.Types.VARCHAR ||
					declared == java.sql.Types.CHAR);
		}
		else if (actual == OracleTypes.ROWID)
		{
			return isCharacterSQLType(declared);
		}
		else return false;
	}
			
	private static boolean isBinarySQLType(int type)
	{
		return (type == java.sql.Types.BINARY || type == java.sql.Types.VARBINARY ||
				type == java.sql.Types.LONGVARBINARY);
	}
	
	private static boolean isCharacterSQLType(int type)
	{
		return (type == java.sql.Types.CHAR || type == java.sql.Types.VARCHAR
				|| type == java.sql.Types.LONGVARCHAR);
	}
	
	private static boolean isBinaryOrCharacterSQLType(int type)
	                 { return isBinarySQLType(type) || isCharacterSQLType(type); } 
	
	/**
	 * BIT counts as numeric, so it is compatible with every numeric code.
	 */
	private static boolean isNumericSQLType(int type)
	{ return (type == java.sql.Types.NUMERIC || type == java.sql.Types.DECIMAL
	          || type == java.sql.Types.SMALLINT || type == java.sql.Types.INTEGER
	          || type == java.sql.Types.DOUBLE || type == java.sql.Types.FLOAT
	          || type == java.sql.Types.REAL || type == java.sql.Types.TINYINT
	          || type == java.sql.Types.BIGINT || type == java.sql.Types.BIT); }
	
	private static boolean isDateTimeSQLType(int type)
	{ return (type == java.sql.Types.DATE ||
			  type == java.sql.Types.TIME || type == java.sql.Types.TIMESTAMP); }

	// bind a null
	public void bindNull(JSClass bindType, int pos, 
			             PreparedStatement pstmt) throws SQLException
    {
		// A null bind type binds nothing.
		if (bindType == null) return;
		// The parent's code lookup is a probe: an IllegalArgumentException means the parent cannot
		// bind this type, and the null is built below. An IllegalArgumentException from
		// super.bindNull also lands there.
		try {
			// check first whether there is a standard handling
            // here, throw an exception, if not
                super.getCompatibleSQLTypeCode(bindType);
		    	super.bindNull(bindType, pos , pstmt);
		} catch (IllegalArgumentException e) {
			// construct the null here
			int code = getCompatibleSQLTypeCode(bindType);
			String sql_name = getCompatibleSQLTypeName(bindType, code);
     		if (sql_name == null) pstmt.setNull(pos,code);
	        else
	        {
		   	    // This path needs pstmt to be an OraclePreparedStatement, or the cast throws
		   	    // ClassCastException.
		   	    OraclePreparedStatement opstmt = 
			   (OraclePreparedStatement) pstmt;
		   	    opstmt.setNull(pos,code,sql_name);
	        }		    	
		}
	}

	/**	
	 * Checks for Reserved identifiers (Row Functions) of SQL
                   */
    public boolean isBuiltInFunction(String name)
        {
                return OracleSQLCateg.isRowFunction(name);
        }
	
	/**
	 * @return true if the javaType is a stream, i.e. InputStream
	 */
	public static boolean isStream(JSClass javaType) {
		return 
		javaType.equals(JSClass.AsciiStream_TYPE)
		|| javaType.equals(JSClass.BinaryStream_TYPE)
		|| javaType.equals(JSClass.UnicodeStream_TYPE);
	}
	}

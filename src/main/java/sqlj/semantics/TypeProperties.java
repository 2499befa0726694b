/*
 * Answers a checker's questions about types for one connection (or none, offline). It says which
 * Java types can be bound or fetched, and compares SQL type codes by family: numeric, character,
 * binary, datetime. It also resolves stored routine overloads, spells type names for messages, and
 * recognises keywords and built-in functions. Its answers rest on the JAVA_TYPES and DIGITS
 * tables, on java.sql.Types, and on overridable code getters and flags. It holds no other state
 * except the error log of the current check.
 */
package sqlj.semantics;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import sqlj.codegen.JavaToSQLMap;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.runtime.ResultSetIterator;

/**
 * The type model a checker uses: which Java types host items and iterator columns may have,
 * how they match SQL types (java.sql.Types codes, with a type name for named types), the
 * database's statement keywords and built-in functions, and whether a mismatch is an error or a
 * warning. This class holds the generic JDBC model; a database's model overrides it.
 */
public class TypeProperties {
    /**
     * The SQL type code of an argument whose type is not known: it matches any type.
     */
    public static final int ANY_TYPECODE = -999999;

    private Connection m_conn;
    /**
     * Null until setErrorLog is called; getErrorLog returns whatever was set last.
     */
    private ErrorLog m_log;

    public TypeProperties() {
	// No connection means checking offline.
	this(null);
    }

    /**
     * conn is the connection checked against, or null for offline checking.
     */
    public TypeProperties(Connection conn) {
	m_conn = conn;
    }

    public Connection getConnection() {
	return m_conn;
    }

    /**
     * The log of the check in progress, for what is found while types are looked at.
     */
    public ErrorLog getErrorLog() {
	return m_log;
    }

    public void setErrorLog(ErrorLog log) {
	m_log = log;
    }

    // Whether an unsupported Java type, a type mismatch or a missing stored procedure or
    // function signature is reported as an error (else as a warning).
    public boolean errorOnUnsupportedTypes() {
	return false;
    }

    public boolean errorOnIncompatibleTypes() {
	return false;
    }

    public boolean errorOnMissingFunctionSignature() {
	return false;
    }

    private static final String KEYWORDS =
	" select insert update delete call values set commit rollback lock create drop alter"
	+ " grant revoke declare begin ";

    /**
     * True if name is a statement keyword of the database's SQL.
     */
    public boolean isVendorKeyword(String name) {
	// Padding both sides with blanks matches whole words only: "Select" gives " select " and is
	// found, while "sel" gives " sel " and is not.
	return KEYWORDS.indexOf(" " + name.toLowerCase() + " ") >= 0;
    }

    /**
     * True if a statement may start with any other word.
     */
    public boolean acceptNonVendorKeyword() {
	return true;
    }

    private static final String FUNCTIONS =
	" abs avg bit_length cast char_length character_length coalesce convert count current_date"
	+ " current_time current_timestamp extract lower max min mod nullif octet_length position"
	+ " substring sum trim upper ";

    /**
     * True if name is a function of the database's SQL rather than a stored function.
     */
    public boolean isBuiltInFunction(String name) {
	// Same whole-word lookup as the keywords, so "COUNT" matches and "counts" does not.
	return FUNCTIONS.indexOf(" " + name.toLowerCase() + " ") >= 0;
    }

    // The Java types of JDBC; JavaToSQLMap gives the SQL type codes they are read and written as.
    private static final JSClass[] JAVA_TYPES = {
	JSClass.boolean_TYPE, JSClass.Boolean_TYPE, JSClass.byte_TYPE, JSClass.Byte_TYPE,
	JSClass.short_TYPE, JSClass.Short_TYPE, JSClass.int_TYPE, JSClass.Integer_TYPE,
	JSClass.long_TYPE, JSClass.Long_TYPE, JSClass.float_TYPE, JSClass.Float_TYPE,
	JSClass.double_TYPE, JSClass.Double_TYPE, JSClass.BigDecimal_TYPE, JSClass.String_TYPE,
	JSClass.bytearray_TYPE, JSClass.Date_TYPE, JSClass.Time_TYPE, JSClass.Timestamp_TYPE,
	JSClass.AsciiStream_TYPE, JSClass.UnicodeStream_TYPE, JSClass.BinaryStream_TYPE,
	JSClass.Object_TYPE,
    };
    // decimal digits each Java type holds exactly: 0 for a type that is not numeric, a
    // negative count for a type that also holds fractions
    private static final int[] DIGITS = {
	0, 0, 2, 2, 4, 4, 9, 9, 18, 18, -6, -6, -15, -15, -1000,
    };

    /**
     * Compares by identity, so only the very JSClass constants listed in JAVA_TYPES are found;
     * anything else gives -1.
     */
    private static int indexOf(JSClass javaType) {
	for (int i = 0; i < JAVA_TYPES.length; i++)
	    if (JAVA_TYPES[i] == javaType)
		return i;
	return -1;
    }

    private static int standardCode(JSClass javaType) {
	// The guard keeps JavaToSQLMap from being asked about any type outside JAVA_TYPES.
	if (indexOf(javaType) < 0)
	    throw new IllegalArgumentException("No SQL type available for matching " + javaType);
	return new JavaToSQLMap().mapType(javaType.toClass());
    }

    /**
     * True if values of this Java type can be read from and written to a column.
     */
    public boolean isCursorColumnType(JSClass javaType) {
	return indexOf(javaType) >= 0;
    }

    /**
     * True for an iterator class (one implementing sqlj.runtime.ResultSetIterator).
     */
    public boolean isCursorType(JSClass javaType) {
	// A null type, or a type whose toClass() is null, gives false instead of an exception.
	return javaType != null && javaType.toClass() != null
	    && ResultSetIterator.class.isAssignableFrom(javaType.toClass());
    }

    public boolean isHostItemInType(JSClass javaType) {
	return isCursorColumnType(javaType);
    }

    public boolean isHostItemOutType(JSClass javaType) {
	// A ResultSet can be received from SQL but not sent, which is why the in-check lacks it.
	return javaType == JSClass.ResultSet_TYPE || isCursorColumnType(javaType);
    }

    /**
     * The SQL type code a Java type is naturally written as: Types.OTHER for Object.
     * IllegalArgumentException if there is none.
     */
    public short getCompatibleSQLTypeCode(JSClass javaType) {
	// The int code from JavaToSQLMap is narrowed to short here.
	return (short) standardCode(javaType);
    }

    /**
     * The name of the SQL type a Java type is written as, for named types; else null.
     */
    public String getCompatibleSQLTypeName(JSClass javaType, int sqlCode) {
	return null;
    }

    /**
     * Binds a null of the Java type's SQL type to parameter pos.
     * IllegalArgumentException if the type has no SQL type.
     */
    public void bindNull(JSClass bindType, int pos, PreparedStatement pstmt) throws SQLException {
	pstmt.setNull(pos, standardCode(bindType));
    }

    public boolean isNumeric(JSClass javaType) {
	int i = indexOf(javaType);
	// DIGITS stops after BigDecimal at index 14, so String and every later type count as
	// non-numeric. Boolean has 0 and is not numeric either; byte, with 2, is.
	return i >= 0 && i < DIGITS.length && DIGITS[i] != 0;
    }

    /**
     * True if a Java type can hold the null value.
     */
    public boolean isNullable(JSClass javaType) {
	// A JSClass with no Class is treated as nullable; only primitives such as int are not.
	return javaType.toClass() == null || !javaType.toClass().isPrimitive();
    }

    /**
     * True if reading a value of this SQL type (precision and scale as the database reports
     * them, 0 if unknown) into the Java type keeps every digit.
     */
    public boolean noLossOfPrecisionOnOutput(int sqlType, String sqlTypeName, int precision,
					     int scale, JSClass javaType) {
	int i = indexOf(javaType);
	// Nothing is reported lost when the Java type is not numeric or the SQL type is outside the
	// numeric family.
	if (i < 0 || i >= DIGITS.length || DIGITS[i] == 0 || family(sqlType) != NUMERIC)
	    return true;
	int digits = DIGITS[i];
	int sqlDigits;
	// A positive scale means the SQL value can carry a fraction; REAL, FLOAT and DOUBLE always
	// can.
	boolean fraction = scale > 0;
	switch (sqlType) {
	case Types.BIT: sqlDigits = 1; break;
	case Types.TINYINT: sqlDigits = 2; break;
	case Types.SMALLINT: sqlDigits = 4; break;
	case Types.INTEGER: sqlDigits = 9; break;
	case Types.BIGINT: sqlDigits = 18; break;
	case Types.REAL: sqlDigits = 6; fraction = true; break;
	case Types.FLOAT:
	case Types.DOUBLE: sqlDigits = 15; fraction = true; break;
	// NUMERIC and DECIMAL use the reported precision, or 38 digits when it is 0.
	default: sqlDigits = precision > 0 ? precision : 38;
	}
	// A positive DIGITS entry is an integer type, which cannot hold a fraction.
	if (digits > 0 && fraction)
	    return false;
	// For example INTEGER into int gives 9 <= 9, true, and into short 9 <= 4, false. NUMERIC(10,2)
	// into double gives 10 <= 15, true, and into long fails at the fraction check. BIGINT into
	// double gives 18 <= 15, false.
	return sqlDigits <= Math.abs(digits);
    }

    /**
     * The SQL type as it is written, for messages: for a named type its name.
     */
    public String fullTypeName(int typecode, String typename) {
	// REF is checked first and always keeps the REF prefix; the name is added only when type names
	// are supported.
	if (typecode == getREFCode())
	    return typename != null && supportsTypeNames() ? "REF " + typename : "REF";
	// With the base codes, any STRUCT, ARRAY or OTHER value that carries a name is shown by that
	// name.
	if (typename != null && supportsTypeNames()
	    && (typecode == getOBJECTCode() || typecode == getVARRAYCode()
		|| typecode == getTABLECode() || typecode == getPLSQLTABLECode()))
	    return typename;
	if (typecode == getBLOBCode())
	    return "BLOB";
	if (typecode == getCLOBCode())
	    return "CLOB";
	// Looks up the java.sql.Types constant with this value by reflection and returns the first
	// matching field's name, e.g. 12 gives VARCHAR.
	Field[] fs = Types.class.getFields();
	for (int i = 0; i < fs.length; i++) {
	    try {
		if (fs[i].getInt(null) == typecode)
		    return fs[i].getName();
	    } catch (IllegalAccessException e) {
	    }
	}
	// A code with no constant falls back to the given name, or to the number itself.
	return typename != null ? typename : String.valueOf(typecode);
    }

    /**
     * True if values of the SQL type and of the Java type are read and written without
     * conversion. Object takes any type.
     */
    public boolean isCompatible(int SQLtypeCode, String SQLtypeName, JSClass javaType) {
	if (indexOf(javaType) < 0)
	    return false;
	int code = standardCode(javaType);
	// Object maps to Types.OTHER and accepts any SQL type. Otherwise codes in the same family
	// match: a Java type whose code is INTEGER fits a DECIMAL column but not a DATE one.
	return code == Types.OTHER || related(code, SQLtypeCode);
    }

    /**
     * Of the candidates (signatures of a stored procedure or function, as SQL types), the indexes
     * of those that take arguments of the SQL types sig.
     */
    public int[] resolveSQLSignature(int[] sig, String[] sigNames,
				     int[][] candidates, String[][] candidateNames) {
	// Sized for every candidate matching, then trimmed to n. Matches at 0 and 2 of 3 give [0, 2];
	// no candidates give an empty array.
	int[] found = new int[candidates.length];
	int n = 0;
	for (int i = 0; i < candidates.length; i++) {
	    // A different argument count rejects a candidate before any type is compared.
	    boolean match = candidates[i].length == sig.length;
	    for (int j = 0; match && j < sig.length; j++)
		match = convertibleSQLTypes(sig[j], sigNames[j],
					    candidates[i][j], candidateNames[i][j]);
	    if (match)
		found[n++] = i;
	}
	int[] res = new int[n];
	System.arraycopy(found, 0, res, 0, n);
	return res;
    }

    public boolean identicalSQLTypes(int actual, String actualName, int declared, String declaredName) {
	// Names are ignored here; only the codes are compared.
	return actual == declared;
    }

    /**
     * True if a value of SQL type actual passes as one of type declared with no conversion
     * beyond width or precision.
     */
    protected boolean compatibleSQLTypes(int actual, String actualName,
					 int declared, String declaredName) {
	// ANY_TYPECODE is accepted only as the actual type, not as the declared one.
	return actual == ANY_TYPECODE || related(actual, declared);
    }

    /**
     * True if a value of SQL type actual converts to type declared.
     */
    public boolean convertibleSQLTypes(int actual, String actualName,
				       int declared, String declaredName) {
	// A character type on either side converts, so a VARCHAR argument passes a DATE parameter and
	// a DATE argument passes a CHAR parameter.
	return compatibleSQLTypes(actual, actualName, declared, declaredName)
	    || family(actual) == CHARACTER || family(declared) == CHARACTER;
    }

    private static final int NUMERIC = 1;
    private static final int CHARACTER = 2;
    private static final int BINARY = 3;
    private static final int DATETIME = 4;

    private static boolean related(int actual, int declared) {
	// Family 0 types, such as BLOB or STRUCT, relate only to the very same code.
	return actual == declared || (family(actual) != 0 && family(actual) == family(declared));
    }

    private static int family(int code) {
	switch (code) {
	case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
	case Types.BIGINT: case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
	case Types.NUMERIC: case Types.DECIMAL:
	    return NUMERIC;
	case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
	    return CHARACTER;
	case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
	    return BINARY;
	case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
	    return DATETIME;
	default:
	    return 0;
	}
    }

    /**
     * True if the Java class named typeName is the database's row address type.
     */
    protected boolean isRowid(String typeName) {
	return false;
    }

    // The SQL type codes the driver reports for named and large object types.
    protected int getREFCode() {
	return Types.REF;
    }

    protected int getOBJECTCode() {
	return Types.STRUCT;
    }

    /**
     * JDBC has no code of its own for an index-by table: it is reported as OTHER.
     */
    protected int getPLSQLTABLECode() {
	return Types.OTHER;
    }

    protected int getTABLECode() {
	return Types.ARRAY;
    }

    protected int getVARRAYCode() {
	return Types.ARRAY;
    }

    protected int getBLOBCode() {
	return Types.BLOB;
    }

    protected int getCLOBCode() {
	return Types.CLOB;
    }

    /**
     * True if the SQL types of named types are told apart by their names.
     */
    protected boolean supportsTypeNames() {
	// When false, fullTypeName drops the names of REF and the other named types.
	return true;
    }

    /**
     * True if this model serves a database whose product version is versionName.
     */
    protected boolean isSupportedDBVersion(String versionName) {
	// SQLCheckerBuilder asks this once per connection; true means no warning is logged.
	return true;
    }
}

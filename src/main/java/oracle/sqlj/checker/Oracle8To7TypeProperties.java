package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.Types;
import java.util.Hashtable;

import sqlj.framework.JSClass;

/**
 * Type properties for the Oracle type model, for Oracle7 and Oracle8
 * databases.
 **/
public class Oracle8To7TypeProperties extends Oracle7TypeProperties {

  /**
   * 91 is the value of java.sql.Types.DATE, so this constant and Types.DATE cannot both be case
   * labels in one switch.
   */
  final static int SQL_DATE_TYPECODE = 91;
  /**
   * -2 is the value of java.sql.Types.BINARY, so in isCompatible2 a BINARY typecode and this RAW
   * code fall into the same case.
   */
  final static int SQL_RAW_TYPECODE = -2;

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL ROWID.
   **/
  protected boolean isRowid(String javaName) {
    return javaName.equals("oracle.sql.ROWID");

  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL NUMBER.
   **/
  protected boolean isSQLNumber(String javaName) {
    return javaName.equals("oracle.sql.NUMBER");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL DATE.
   **/
  protected boolean isSQLDate(String javaName) {
    return javaName.equals("oracle.sql.DATE");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL CHAR.
   **/
  protected boolean isSQLChar(String javaName) {
    return javaName.equals("oracle.sql.CHAR");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL RAW.
   **/
  protected boolean isSQLRaw(String javaName) {
    return javaName.equals("oracle.sql.RAW");
  }

  /**
   * Constructor
   * @param conn the connection used for checking, may be null
   **/
  public Oracle8To7TypeProperties(Connection conn) {
    super(conn);
  }

  /**
   * Builds the checker with no connection, the same as passing null.
   */
  public Oracle8To7TypeProperties() {
    this(null);
  }

  /**
   * This method verifies that the database version String, as provided by the
   * Connection, indicates a database supported by this class.
   **/
  protected boolean isSupportedDBVersion(String version) {
    // The comparison ignores case, so "Oracle8..." and "ORACLE8..." both pass. A null version
    // throws NullPointerException.
    String vers = version.toUpperCase();
    return (vers.startsWith("ORACLE7") || vers.startsWith("ORACLE8"));
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type is an Oracle7-only type that is not supported here.
   **/
  protected boolean isOracle7Only(String javaName) {
    return javaName.equals("oracle.jdbc.driver.OracleRowid");
  }

  /**
   * This method tells whether the name of a Java class is one of the
   * oracle.sql NUMBER, DATE, CHAR or RAW types.
   **/
  protected boolean isOracleSqlName(String javaName) {
    return     isSQLNumber(javaName) || isSQLDate(javaName) || isSQLChar(javaName) || isSQLRaw(javaName);
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type is a weak type, that cannot be declared. Only STRUCT, REF and
   * ARRAY are declared as weak types.
   **/
  protected boolean isWeak(String javaName) {
    // No Java type is weak at this level. The "<UNTYPABLE>" branch of getSQLTypeDeclaration is
    // reached only through a subclass that overrides this method.
    return false;
  }


  /**
   * This method tells whether the Java class that implements a
   * database type  is a weak type, that cannot be declared. Only STRUCT, REF and
   * ARRAY are declared as weak types.
   **/
  protected boolean isWeak(JSClass javaType) {
    // Goes through the String overload, so a subclass override of that overload also governs this
    // one.
    return isWeak(javaType.toString());
  }


  /**
   * Per-instance cache of descriptor lookups keyed by Java type. Each entry is either a descriptor
   * or notCustomType.
   */
  private Hashtable customTypes = new Hashtable();
  /**
   * Marks types already found not to be custom datums. Hashtable refuses null values, so this
   * object stands in for a null descriptor, and getCustomDatum compares against this one instance
   * by identity.
   */
  private Boolean notCustomType = new Boolean(false);

  /**
   * Both hits and misses are cached, so getDescriptor runs at most once per Java type for this
   * instance.
   */
  protected OracleOTTCustomDatum getCustomDatum(JSClass javaType) {
    Object o = customTypes.get(javaType);
    if (o == null) {
      o = OracleOTTCustomDatum.getDescriptor(javaType, getErrorLog(), this);
      if (o == null) {
        customTypes.put(javaType, notCustomType);
        return null;
      } else {
        customTypes.put(javaType, o);
        return (OracleOTTCustomDatum)o;
      }
    } else {
      if (o == notCustomType) return null;
      else return (OracleOTTCustomDatum)o;
    }
  }


  /**
   * This method tells if the SQL type is an OTT custom type or not.
   **/

  protected boolean isCustomDatumType(int sqlTypecode) {
    return     sqlTypecode == Types.ROWID 
      || sqlTypecode == Types.NUMERIC
      || sqlTypecode == SQL_DATE_TYPECODE
      || sqlTypecode == Types.CHAR 
      || sqlTypecode == SQL_RAW_TYPECODE;
  }

  protected boolean isCustomDatum(JSClass javaType) {
    boolean res = getCustomDatum(javaType) != null;
    return res;
  }  

  protected int getCustomTypecode(JSClass javaType) {
    // Callers must check isCustomDatum first. For any other type getCustomDatum yields null and
    // this call throws NullPointerException.
    return getCustomDatum(javaType).getTypecode();
  }  

  /**
   * This method tells whether a Java type is in the cursor output fetch column
   * list.
   **/
  public boolean isCursorColumnType(JSClass javaType) {
    String javaName = javaType.toString();
    // A type the superclass accepts is still refused if it is Oracle7-only. It is then tested only
    // against the Oracle-specific list below, which can still accept it as a custom datum.
    if (super.isCursorColumnType(javaType)) {
      if (! isOracle7Only(javaName)) return true;
    }
    boolean res = (isRowid(javaName) 
                   || isOracleSqlName(javaName) 
                   || isWeak(javaName)
                   || isCustomDatum(javaType));
    return res;                   
  }


  /**
   * This method tells whether a Java type is in the list of possible types
   * for a host item in an output parameter
   **/
  public boolean isHostItemOutType(JSClass javaType) {
    // Weak types are never output host items, even when isCursorColumnType accepts them.
    boolean res =    (! isWeak(javaType))
      && 
      (javaType == JSClass.ResultSet_TYPE
       || isCursorColumnType(javaType)
       );
    
    return res;
}

  /**
   * This method tells whether a Java type is in the list of possible types
   * for a host item in an input parameter
   **/
  public boolean isHostItemInType(JSClass javaType) {
    // Cursor types are refused for input even when they also pass isCursorColumnType.
    boolean res = (! isCursorType(javaType))
      && isCursorColumnType(javaType);
    return res;
  }

  /**
   * This returns the SQL type name that a JDBC specific typecode maps to, with
   * type precision and scale spec, if appropriate. For example, the RAW
   * typecode maps to "RAW(250)".
   **/
  public String fullTypeName(int typecode, String typename) {
    switch (typecode) {
    case SQL_RAW_TYPECODE:
      return "RAW(250)";
                                                
    case SQL_DATE_TYPECODE:
      return "DATE";

    default:
      // use super for all other types
      return super.fullTypeName(typecode, typename);
    }

  }
  /**
   * This method tells whether a Java type is a numeric type compatible with the
   * SQL numeric types
   **/
  public boolean isNumeric(JSClass javaType) {
    String javaName = javaType.toString();
    // An oracle.sql.NUMBER, or a custom datum reporting NUMERIC, counts as numeric before the
    // superclass is consulted.
    if (isSQLNumber(javaName)
        || (isCustomDatum(javaType) 
            && getCustomTypecode(javaType) == Types.NUMERIC))
      return true;

    return super.isNumeric(javaType);
  }

  /**
   * This method tells whether output to a Java type is guaranteed not to
   * produce any lost of numeric precision (beyond that of the Java type)
   **/
  public boolean noLossOfPrecisionOnOutput(int sqlType, String sqlTypeName, int precision, 
                                           int scale, JSClass javaType) {
    String javaName = javaType.toString();
    // For these types the answer is true whatever the SQL type, precision and scale.
    if (isSQLNumber(javaName)
        || (isCustomDatum(javaType) 
                   && getCustomTypecode(javaType) == Types.NUMERIC))
      return true;

    return     super.noLossOfPrecisionOnOutput(sqlType, sqlTypeName, 
                                               precision, scale, javaType);
  }

  /**
   * This method tells whether a Java class that implements a database type is 
   * compatible with a given SQL type declared as the first two arguments.
   **/
  public boolean isCompatible(int SQLtypeCode, String SQLtypeName, JSClass javaType) {
    try {
      boolean res = isCompatible2(SQLtypeCode, SQLtypeName, javaType);
      return res;
    } catch (IllegalArgumentException exn) {
      throw exn;
    }
  }

  private boolean isCompatible2(int SQLtypeCode, String SQLtypeName, JSClass javaType) {
    String javaName = javaType.toString();
    // Maps a custom datum onto the oracle.sql class for its typecode, so the switch below applies
    // the same rules to both. A code not listed keeps the datum's own class name.
    if (isCustomDatum(javaType)) {
      int code = getCustomTypecode(javaType);      
      if (code == Types.NUMERIC)
        javaName = "oracle.sql.NUMBER";
      else if (code == SQL_DATE_TYPECODE)
        javaName = "oracle.sql.DATE";
      else if (code == Types.CHAR)
        javaName = "oracle.sql.CHAR";
      else if (code == SQL_RAW_TYPECODE)
        javaName = "oracle.sql.RAW";
      else if (code == Types.ROWID) // ROWID successfully detected
        javaName = "oracle.sql.ROWID";
    }
    // Tested on the possibly remapped name.
    if (isOracle7Only(javaName)) return false;
    switch (SQLtypeCode) {
    case Types.CHAR :
    case Types.VARCHAR :
    case Types.LONGVARCHAR :
    case Types.ROWID:
      // A match returns true at once. A miss breaks out of the switch and leaves the decision to
      // the superclass.
      if (isSQLChar(javaName) 
          || isRowid(javaName)) return true;
      else break;

    case Types.BIT :
    case Types.TINYINT :
    case Types.SMALLINT :
    case Types.INTEGER :
    case Types.BIGINT :
    case Types.FLOAT :
    case Types.REAL :
    case Types.DOUBLE :
    case Types.NUMERIC :
    case Types.DECIMAL :
      if (isSQLNumber(javaName)) return true;
      else break;

    case Types.DATE :
    case Types.TIME :
    case Types.TIMESTAMP :
      if (isSQLDate(javaName)) return true;
      else break;

    case Types.BINARY :
    case Types.VARBINARY :
    case Types.LONGVARBINARY :
      if (isSQLRaw(javaName)) return true;
      else break;
    default:
      return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
    }
    // Reached only after a break, and gives the superclass the same final say as the default case.
    return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
  }

  /**
   * This method tells which Java types can take a null value. Some Java
   * scalar types such as java.lang.Integer have a null value.
   **/
  public boolean isNullable(JSClass javaType) {
    // Any custom datum is nullable; this is decided before its class name is looked at.
    if (isCustomDatum(javaType)) return true;
    String javaName = javaType.toString();
    if (isSQLNumber(javaName)
        ||  isSQLDate(javaName)
        || isSQLChar(javaName) 
        || isSQLRaw(javaName))
      return true;
    else return super.isNullable(javaType);
  }

  /**
   * This method returns a SQL type code, as in java.sql.Types, that has a 
   * natural mapping to a given Java type.
   * @exception IllegalArgumentException if the Java type does not map to a 
   * database type.
   **/
    public short getCompatibleSQLTypeCode(JSClass javaType) {
      // A custom datum reports its own typecode, cast to short, before any name-based mapping or
      // Oracle7-only check.
      if (isCustomDatum(javaType)) return (short) getCustomTypecode(javaType);
      String javaName = javaType.toString();
      if (isOracle7Only(javaName)) 
        throw new IllegalArgumentException(
                                           "Oracle8TypeProperties.getCompatibleSQLTypeCode(): "
                                           +      "No SQL type available for matching " + javaName);
      else try {
        // A superclass answer of Types.OTHER, or an IllegalArgumentException from it, falls
        // through to the Oracle-specific mapping below.
        short res = super.getCompatibleSQLTypeCode(javaType);
        if (res != Types.OTHER) return res;
      } catch (IllegalArgumentException exn) {
        // hide
      }

      // more specific JDBC types
      if (isRowid(javaName)) return Types.ROWID;
      else if (isSQLRaw(javaName)) return SQL_RAW_TYPECODE;
      else if (isSQLChar(javaName)) return Types.CHAR;
      else if (isSQLNumber(javaName)) return Types.NUMERIC;
      else if (isSQLDate(javaName)) return SQL_DATE_TYPECODE;
      else throw new IllegalArgumentException(
                                              "Oracle8To7TypeProperties.getCompatibleSQLTypeCode(): "
                      + "No SQL type available for matching "
                      + javaType.toString());
    }
  
  /**
   * This method returns, if possible, a name of an SQL type which is
   * compatible with the given Java type. This is an unqualified type name,
   * in the current schema.
   **/
    public String getCompatibleSQLTypeName(JSClass javaType, int sqlCode) {
      // Custom datums get no type name at this level. Every failure also yields null instead of an
      // exception.
      if (isCustomDatum(javaType)) return null;
      String javaName = javaType.toString();
      if (isOracle7Only(javaName)) 
        return null;
      else try {
        return super.getCompatibleSQLTypeName(javaType, sqlCode);
      } catch (Exception e) {
        return null;
      }
    }

  /**
   * This method returns, if possible, a name of an SQL type which is the most 
   * specific one for code generation corresponding to the given Java type; both
   * domain compatibility and declaration compatibility are checked.
   **/
  protected String getSQLTypeDeclaration(JSClass javaType) {
    String javaName = javaType.toString();
    // Unlike getCompatibleSQLTypeCode, this method runs the Oracle7-only test before the
    // custom-datum test.
    if (isOracle7Only(javaName)) 
      throw new IllegalArgumentException(
                                         "OracleType8To7Properties.getSQLTypeDeclaration(): "
                                         +  "invalid Java type for mapping to Oracle SQL: " + javaType);
    if (isCustomDatum(javaType)) {
      int code = getCustomTypecode(javaType);
      // The datum's typecode goes through fullTypeName with no type name. A RAW code, for example,
      // gives "RAW(250)".
      return fullTypeName(code, null);
    }
    
    String nam = null;
    try {
      // Both an exception and a null from the superclass fall through to the Oracle-specific names
      // below.
      nam = super.getSQLTypeDeclaration(javaType);
      if (nam != null) return nam;
    } catch (Exception e) {
    }

    if (isSQLNumber(javaName)) return "NUMBER";
    else if (isSQLDate(javaName)) return "DATE";
    else if (isSQLChar(javaName)) return "CHAR";
    else if (isSQLRaw(javaName)) return "RAW(250)";
    else if (isRowid(javaName)) return "ROWID";
    else if (isWeak(javaName)) return "<UNTYPABLE>"; // return specific msg
    else throw new IllegalArgumentException(
                                            "OracleType8To7Properties.getSQLTypeDeclaration(): "
                                            +   "invalid Java type for mapping to Oracle SQL: " + javaType);
  }

}

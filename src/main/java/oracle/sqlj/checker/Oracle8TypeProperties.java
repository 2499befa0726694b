package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.driver.OracleTypes;

import sqlj.framework.JSClass;

public class Oracle8TypeProperties extends Oracle8To7TypeProperties {
  

  protected final static int OLD_BLOB_TYPECODE = -11;
  protected final static int OLD_CLOB_TYPECODE = -12;
  /**
   * 2002, 2003 and 2006 equal java.sql.Types.STRUCT, ARRAY and REF, so switch cases on those Types
   * constants also match these codes.
   */
  final static int SQL_STRUCT_TYPECODE = 2002;
  final static int SQL_ARRAY_TYPECODE = 2003;
  final static int SQL_REF_TYPECODE   = 2006;

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL BLOB.
   **/
  protected boolean isBlob(String javaName) {
    return javaName.equals("oracle.sql.BLOB");
}

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL CLOB.
   **/
  protected boolean isClob(String javaName) {
    return javaName.equals("oracle.sql.CLOB");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL BFILE.
   **/
  protected boolean isBfile(String javaName) {
    return javaName.equals("oracle.sql.BFILE");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL STRUCT.
   **/
  protected boolean isSQLStruct(String javaName) {
    return javaName.equals("oracle.sql.STRUCT");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL REF.
   **/
  protected boolean isSQLRef(String javaName) {
    return javaName.equals("oracle.sql.REF");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type corresponds to the type of a SQL ARRAY.
   **/
  protected boolean isSQLArray(String javaName) {
    return javaName.equals("oracle.sql.ARRAY");
  }

  /**
   * Constructor
   * @param conn the connection used for checking, may be null
   **/
  public Oracle8TypeProperties(Connection conn) {
    super(conn);
  }

  public Oracle8TypeProperties() {
    this(null);
  }

  protected int getREFCode() {
    return SQL_REF_TYPECODE;
  }
  protected int getOBJECTCode() {
    return SQL_STRUCT_TYPECODE;
  }
  protected int getVARRAYCode() {
    return SQL_ARRAY_TYPECODE;
  }
  /**
   * TABLE and VARRAY both report the ARRAY code, so the code alone does not tell them apart.
   */
  protected int getTABLECode() {
    return SQL_ARRAY_TYPECODE;
  }
  /**
   * fullTypeName and isCompatible2 compare against this method rather than a constant, so an
   * override changes which code counts as BLOB. The same holds for getCLOBCode.
   */
  protected int getBLOBCode() {
    return Types.BLOB;
  }

  protected int getCLOBCode() {
    return Types.CLOB;
  }

  protected boolean supportsTypeNames() {
    return true;
  }
  
  /**
   * This method verifies that the database version String, as provided by the
   * Connection, indicates a database supported by this class.
   **/
  protected boolean isSupportedDBVersion(String version) {
    // Narrower than the superclass: only versions starting with "ORACLE8", in any case, pass.
    return version.toUpperCase().startsWith("ORACLE8");
  }

  /**
   * This method tells whether the name of a Java class that implements a
   * database type is a weak type, that cannot be declared. Only STRUCT, REF and
   * ARRAY are declared as weak types.
   **/
  protected boolean isWeak(String javaName) {
    return isSQLStruct(javaName) || isSQLRef(javaName) || isSQLArray(javaName);
  }

  /**
   * This method tells if the SQL type is an OTT custom type or not.
   */


  protected boolean isCustomDatumType(int sqlTypecode) {
    // Uses the Types constants rather than getBLOBCode and getCLOBCode. OLD_BLOB_TYPECODE and
    // OLD_CLOB_TYPECODE count here only if the superclass accepts them.
    return     sqlTypecode == SQL_STRUCT_TYPECODE 
      || sqlTypecode == SQL_ARRAY_TYPECODE 
      || sqlTypecode == SQL_REF_TYPECODE
      ||  sqlTypecode == Types.CLOB 
      ||  sqlTypecode == Types.BLOB
      || sqlTypecode == OracleTypes.BFILE
      || super.isCustomDatumType(sqlTypecode);
  }

  /**
   * Methods to return the schema and unqualified name of a custom type/subtype.
   */
  
  private String getCustomName(JSClass javaType) {
    return getCustomDatum(javaType).getName();
  }  

  private String getCustomNameSchema(JSClass javaType) {
    return getCustomDatum(javaType).getNameSchema();
  }  
  
  private String getCustomBasetype(JSClass javaType) {
    return getCustomDatum(javaType).getBasetype();
  }  
  
  private String getCustomBasetypeSchema(JSClass javaType) {
    return getCustomDatum(javaType).getBasetypeSchema();
  }
  

  /**
   * Given a possibly qualified SQL type name, this method extract the schema
   * name from it.
   **/
  private String getTypeUser(String SQLType) {
    // Example: "hr.addr_t" gives "HR".
    int idx = SQLType.indexOf(".");
    if (idx >= 0)
      return SQLType.substring(0, idx).toUpperCase();
    else try {
      // An unqualified name takes the connection's user name as its schema. A SQLException gives
      // null.
      return getConnection().getMetaData().getUserName().toUpperCase();
    } catch (SQLException e) {
      return null;
    }
  }

  /** 
   * Given a possibly qualified SQL type name, this method extracts the
   * unqualified type name from it.
   **/
  private String getTypeName(String SQLType) {
    // Example: "hr.addr_t" gives "ADDR_T". An unqualified name is only upper-cased.
    int idx = SQLType.indexOf(".");
    if (idx >= 0)
      return SQLType.substring(idx+1).toUpperCase();
    else return SQLType.toUpperCase();
  }

  /**
   * This method tells whether a Java type is in the cursor output fetch column
   * list.
   **/

  public boolean isCursorColumnType(JSClass javaType) {
    String javaName = javaType.toString();
    // Same rule as the superclass: Oracle7-only types are refused here, and then only the BLOB,
    // CLOB and BFILE classes are added.
    if (super.isCursorColumnType(javaType)) {
      if (! isOracle7Only(javaName)) return true;
    }
    boolean res = (isBlob(javaName) || isClob(javaName) || isBfile(javaName));
    return res;                   
  }



  /**
   * This returns the SQL type name that a JDBC specific typecode maps to, with
   * type precision and scale spec, if appropriate. For example, the typecode
   * -13 maps to "BFILE".
   **/
  public String fullTypeName(int typecode, String typename) {
    switch (typecode) {
    case Types.BLOB:
    case OLD_BLOB_TYPECODE:
      // With the default getBLOBCode, Types.BLOB gives "BLOB" and OLD_BLOB_TYPECODE goes to the
      // superclass.
      if (getBLOBCode() == typecode) return "BLOB";
      return super.fullTypeName(typecode, typename);
    case Types.CLOB:
    case OLD_CLOB_TYPECODE:
      // With the default getCLOBCode, Types.CLOB gives "CLOB" and OLD_CLOB_TYPECODE goes to the
      // superclass.
      if (getCLOBCode() == typecode) return "CLOB";
      return super.fullTypeName(typecode, typename);
    case OracleTypes.BFILE:
      return "BFILE";

      // structured types
    case Types.REF:
      // Without a type name a placeholder is returned. Typename "HR.ADDR_T" gives "REF HR.ADDR_T".
      if (typename == null) return "REF <OBJECT-TYPE>";
      else return "REF " + typename;
    case Types.ARRAY:
      if (typename == null) return "<ARRAY-TYPE>";
      else return typename; // should really check that the underlying type
                                  // is defined as VARRAY
    case Types.STRUCT:
      if (typename == null) return "<OBJECT-TYPE>";
      else return typename;

                                  // cases already handled by super
    case SQL_RAW_TYPECODE:
      // These repeat the superclass results, since SQL_RAW_TYPECODE and Types.DATE equal the
      // superclass's RAW and DATE constants.
      return "RAW(250)";
                                                
    case Types.DATE:
      return "DATE";

    default:
      // use super for all other types
      return super.fullTypeName(typecode, typename);
    }

  }

  /**
   * This method tells whether a schema and unqualified name match a possibly
   * qualified SQL type name. Schemas are only compared when both are known.
   **/
  private boolean compareNames(String schema, String name, String schema_name2) {
      boolean res = compareNames2(schema, name, schema_name2);
      return res;
    }

  private boolean compareNames2(String schema, String name, String schema_name2) {
      String[] s = OracleSQLCateg.splitName(schema_name2);
      String schema2 = s[0];
      String name2 = s[1];
      // Names must match exactly, including case. Schemas are compared only when both are
      // non-null, so a missing schema on either side matches any schema.
      if (name.equals(name2)) 
        return (schema == null || schema2 == null || schema.equals(schema2)); 
      else return false;
    }


  private boolean compareNames(String schema_name1, String schema_name2) {
      boolean res = compareNames2(schema_name1, schema_name2);
      return res;
    }

  private boolean compareNames2(String schema_name1, String schema_name2) {
    // A null first name matches any second name.
    if (schema_name1 == null) return true;
    String[] s = OracleSQLCateg.splitName(schema_name1);
    String schema = s[0];
    String name = s[1];
    s = OracleSQLCateg.splitName(schema_name2);
    String schema2 = s[0];
    String name2 = s[1];
    if (name.equals(name2)) 
      return (schema == null || schema2 == null || schema.equals(schema2)); 
    else return false;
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
    // STRUCT, ARRAY, REF, BLOB, CLOB and BFILE datums are decided here. Any other custom code goes
    // to the superclass, which remaps it to an oracle.sql name.
    if (isCustomDatum(javaType)) {
      int code = getCustomTypecode(javaType);
      // STRUCT and ARRAY datums are matched by their own type name.
      if (code == SQL_STRUCT_TYPECODE) {
        return SQLtypeCode == SQL_STRUCT_TYPECODE 
          && compareNames(getCustomNameSchema(javaType), 
                          getCustomName(javaType), 
                          SQLtypeName);
      } else if (code == SQL_ARRAY_TYPECODE) {
        return SQLtypeCode == SQL_ARRAY_TYPECODE 
          && compareNames(getCustomNameSchema(javaType), 
                          getCustomName(javaType), 
                          SQLtypeName);
      } else if (code == SQL_REF_TYPECODE) {
          // A REF datum is matched by the name of the type it refers to, not by its own name.
          boolean res = SQLtypeCode == SQL_REF_TYPECODE 
            && compareNames(getCustomBasetypeSchema(javaType), 
                            getCustomBasetype(javaType), 
                            SQLtypeName);
          return res;
      } else if (code == getBLOBCode() || code == getCLOBCode() 
                 || code == OracleTypes.BFILE) {
        // BLOB, CLOB and BFILE datums need only an equal typecode; no name is compared.
        return (code == SQLtypeCode);
      } else return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
    } else if (isOracle7Only(javaName)) return false;
      else switch (SQLtypeCode) {
      case OracleTypes.BFILE:
        return isBfile(javaName);
      case OLD_BLOB_TYPECODE:
      case Types.BLOB:
        if (SQLtypeCode == getBLOBCode()) return isBlob(javaName);
        else break;
      case OLD_CLOB_TYPECODE:
      case Types.CLOB: 
        if (SQLtypeCode == getCLOBCode()) return isClob(javaName);
        else break;
      case Types.STRUCT:
             return isSQLStruct(javaName);
      case Types.ARRAY:
        return isSQLArray(javaName);
      case Types.REF: 
        return isSQLRef(javaName);
      default:
        return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
      }
    return super.isCompatible(SQLtypeCode, SQLtypeName, javaType);
  }

  /**
   * This method tells which Java types can take a null value. Some Java
   * scalar types such as java.lang.Integer have a null value.
   **/
  public boolean isNullable(JSClass javaType) {
    String javaName = javaType.toString();
    // The structured oracle.sql classes are nullable. Everything else, custom datums included, is
    // left to the superclass.
    if (isSQLArray(javaName)
        ||  isSQLRef(javaName)
        || isSQLStruct(javaName))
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
    // already handle custom cases
    try {
      // The superclass already maps custom datums and refuses Oracle7-only names. Its exception is
      // swallowed here, so such a name still ends in the exception below.
      short res = super.getCompatibleSQLTypeCode(javaType);
      if (res != Types.OTHER) return res;
    } catch (IllegalArgumentException exn) {
      // hide
    }

    // more specific JDBC types
    String javaName = javaType.getName();
    if (isBfile(javaName)) return OracleTypes.BFILE;
    else if (isBlob(javaName)) return (short) getBLOBCode();
    else if (isClob(javaName)) return (short)getCLOBCode();
    else if (isSQLArray(javaName)) return (short)SQL_ARRAY_TYPECODE;
    else if (isSQLRef(javaName)) return (short)SQL_REF_TYPECODE;
    else if (isSQLStruct(javaName)) return (short)SQL_STRUCT_TYPECODE;
    else throw new IllegalArgumentException(
      "Oracle8TypeProperties.getCompatibleSQLTypeCode(): "
                   + "No SQL type available for matching "
                   + javaType.toString());
  }

  /**
   * This method returns, if possible, a name of an SQL type which is
   * compatible with the given Java type.
   **/
  public String getCompatibleSQLTypeName(JSClass javaType, int sqlCode) {
    String name;
    if (isCustomDatum(javaType)) {
      // A REF yields its base type name; ARRAY and STRUCT yield their own name. Example: schema
      // "HR" and name "ADDR_T" give "HR.ADDR_T", and with no schema just "ADDR_T".
      if (sqlCode == SQL_REF_TYPECODE) {
        String schema = getCustomBasetypeSchema(javaType);
        name = getCustomBasetype(javaType);
        if (schema == null) return name;
        else return schema + "."+ name;
      }
      else if (sqlCode == SQL_ARRAY_TYPECODE 
               || sqlCode == SQL_STRUCT_TYPECODE) {
        String schema = getCustomNameSchema(javaType);
        name = getCustomName(javaType);
        if (schema == null) return name;
        else return schema + "."+ name;
      }
      else return null; // no type name for other codes
    } else {
      name = null;
      // Oracle7-only types and superclass failures give null rather than an exception.
      if (isOracle7Only(javaType.toString())) return null;
      try {
        name = super.getCompatibleSQLTypeName(javaType, sqlCode);
        if (name != null) return name;
      } catch (Exception e) {
      }
      
      return null;
    }
  }

  /**
   * This method returns, if possible, a name of an SQL type which is the most 
   * specific one for code generation corresponding to the given Java type; both
   * domain compatibility and declaration compatibility are checked.
   **/
   protected String getSQLTypeDeclaration(JSClass javaType) {
     String schema;
     // Custom datums are handled before any Oracle7-only check. That check happens only inside the
     // superclass call below.
     if (isCustomDatum(javaType)) {
       int code = getCustomTypecode(javaType);  
       if (code == SQL_REF_TYPECODE) {
         schema = getCustomBasetypeSchema(javaType);
         String name = getCustomBasetype(javaType);
         // Example: base type "ADDR_T" in schema "HR" gives "REF HR.ADDR_T".
         if (schema == null) return "REF " + name;
         else return "REF " + schema + "."+ name;
       } else if (code == SQL_ARRAY_TYPECODE 
                  || code == SQL_STRUCT_TYPECODE) {
         schema = getCustomNameSchema(javaType);
         String res = getCustomName(javaType);
         if (schema == null) return res;
         else return schema + "."+ res;
       } else return fullTypeName(code, null);

     }
    
     String nam = null;
     try {
       // Exceptions from the superclass, including its Oracle7-only refusal, are swallowed. A type
       // not listed below then ends in the exception at the end.
       nam = super.getSQLTypeDeclaration(javaType);
       if (nam != null) return nam;
     } catch (Exception e) {
     }
     
     String javaName = javaType.getName();
     // STRUCT, REF and ARRAY are weak here, so they yield the "<UNTYPABLE>" marker instead of an
     // exception.
     if (isBlob(javaName)) return "BLOB";
     else if (isClob(javaName)) return "CLOB";
     else if (isBfile(javaName)) return "BFILE";
     else if (isWeak(javaName)) return "<UNTYPABLE>"; // return specific msg
     else throw new IllegalArgumentException(
                                             "OracleType8Properties.getSQLTypeDeclaration(): "
                                             +   "invalid Java type for mapping to Oracle SQL: " + javaType);
   }

   /**
    * Verify compatibility of two base SQL types (main types/type names in a
    * declaration)
    **/
   protected boolean compatibleSQLTypes(int actual, String actualName, int declared, String declaredName) {
     boolean res;
     if (actual == Types.STRUCT && declared == Types.STRUCT) {
       // A STRUCT or REF with no actual type name is accepted for any declared name.
       if (actualName == null) res= true;
       else res=  compareNames(actualName, declaredName);
     } else if (actual == Types.REF && declared == Types.REF) {
       if (actualName == null) res= true;
       else res=  compareNames(actualName, declaredName);
     } else if (actual == Types.ARRAY && declared == Types.ARRAY) {
       // ARRAY goes straight to compareNames, which also accepts a null actual name.
       res=  compareNames(actualName, declaredName);
     } else res= super.compatibleSQLTypes(actual, actualName, declared, declaredName);	 
     return res;
   }


}

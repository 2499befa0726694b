/*
 * Maps SQL type names to Oracle JDBC class names for the Oracle mapping. The constructor hands the
 * SqlType to Map and sets m_mapping to ORACLE_MAP. getDataTypeMap then finds a name in a fixed
 * two-column table.
 */
package oracle.jpub;

/** 
 * This class extends oracle.jpub.Map and defines mappings that
 * are specific to Oracle JDBC types.
 */
public class OracleNativeMap extends Map
{
  public OracleNativeMap(SqlType s) 
  {
    super(s); 
    m_mapping= ORACLE_MAP;
  }

  /**
   * Column 0 holds the SQL type name and column 1 the Java class. Most numeric types share
   * oracle.sql.NUMBER, and a few map to the marker text "<unsupported type>".
   */
  private static String[][] sqlDataTypeMap = 
  {
    { "BFILE",          "oracle.sql.BFILE" },
    { "BINARY_INTEGER", "oracle.sql.NUMBER" },
    { "BLOB",           "oracle.sql.BLOB" },
    { "BOOLEAN",        "<unsupported type>" },
    { "CHAR",           "oracle.sql.CHAR" },
    { "CLOB",           "oracle.sql.CLOB" },
    { "DATE",           "oracle.sql.DATE" },
    { "DECIMAL",        "oracle.sql.NUMBER" },
    { "DOUBLE PRECISION", "oracle.sql.NUMBER" },
    { "FLOAT",          "oracle.sql.NUMBER" },
    { "FLOAT38",        "oracle.sql.NUMBER" },
    { "INTEGER",        "oracle.sql.NUMBER" },
    { "LONG",           "oracle.sql.CHAR" },
    { "LONG RAW",       "oracle.sql.RAW" },
    { "NCHAR",          "<unsupported type>" },
    { "NUMBER",         "oracle.sql.NUMBER" },
    { "NUMERIC",        "oracle.sql.NUMBER" },
    { "NVARCHAR2",      "<unsupported type>" },
    { "PLS_INTEGER",    "oracle.sql.NUMBER" },
    { "RAW",            "oracle.sql.RAW" },
    { "REAL",           "oracle.sql.NUMBER" },
    { "REF CURSOR",     "java.sql.ResultSet" },
    { "ROWID",          "oracle.sql.ROWID" },
    { "SMALLINT",       "oracle.sql.NUMBER" },
    { "UROWID",         "oracle.sql.ROWID" },
    { "VARCHAR",        "oracle.sql.CHAR" },
    { "VARCHAR2",       "oracle.sql.CHAR" },
  };

  /**
   * The search is linear and uses exact, case-sensitive matching. "VARCHAR2" yields
   * "oracle.sql.CHAR", while "varchar2" or an unlisted name yields null.
   */
  protected String getDataTypeMap(String sqlType) 
  {
    for (int i= 0; i < sqlDataTypeMap.length; ++i)
    {
      if (sqlType.equals(sqlDataTypeMap[i][0]))
        return sqlDataTypeMap[i][1];
    }
    return null;
  }
}

/*
 * Uses the same lookup as the object map, but numeric SQL types map to the Java primitives int,
 * short, float and double, and the mapping mode is JDBC_MAP. Lookups are exact and case-sensitive,
 * return null when no row matches, and return the literal "<unsupported type>" for unsupported
 * types. For example "SMALLINT" gives "short", which the accessors under JDBC_MAP carry as an
 * Integer.
 */
package oracle.jpub;

public class JavaNativeMap extends Map
{
  public JavaNativeMap(SqlType s)
  {
    super(s);
    m_mapping = JDBC_MAP;
  }

  protected String getDataTypeMap(String sqlType)
  {
    for (int i = 0; i < sqlDataTypeMap.length; i++)
      if (sqlType.equals(sqlDataTypeMap[i][0]))
        return sqlDataTypeMap[i][1];
    return null;
  }

  /**
   * Differs from the object map's table only in the rows that map to primitives.
   */
  private static String[][] sqlDataTypeMap =
    {{"BFILE",        "oracle.sql.BFILE"},
     {"BINARY_INTEGER", "int"},
     {"BLOB",         "oracle.sql.BLOB"},
     {"BOOLEAN",      "<unsupported type>"},
     {"CHAR",         "String"},
     {"CLOB",         "oracle.sql.CLOB"},
     {"DATE",         "java.sql.Timestamp"},
     {"DECIMAL",      "java.math.BigDecimal"},
     {"DOUBLE PRECISION", "double"},
     {"FLOAT",        "double"},
     {"FLOAT38",      "java.math.BigDecimal"},
     {"INTEGER",      "int"},
     {"LONG",         "String"},
     {"LONG RAW",     "byte[]"},
     {"NCHAR",        "<unsupported type>"},
     {"NUMBER",       "java.math.BigDecimal"},
     {"NUMERIC",      "java.math.BigDecimal"},
     {"NVARCHAR2",    "<unsupported type>"},
     {"PLS_INTEGER",  "int"},
     {"RAW",          "byte[]"},
     {"REAL",         "float"},
     {"REF CURSOR",   "java.sql.ResultSet"},
     {"ROWID",        "oracle.sql.ROWID"},
     {"SMALLINT",          "short"},
     {"UROWID",       "oracle.sql.ROWID"},
     {"VARCHAR",      "String"},
     {"VARCHAR2",     "String"}};
}

/*
 * Maps SQL type names to object Java types such as Integer and Double and sets the mapping mode to
 * OBJECT_JDBC_MAP. getDataTypeMap scans the table in order and needs an exact, case-sensitive
 * match, so "INTEGER" gives "Integer" but "integer" gives null. Unsupported types return the
 * literal text "<unsupported type>" rather than null.
 */
package oracle.jpub;

public class JavaClassMap extends Map
{
  public JavaClassMap(SqlType s)
  {
    super(s);
    m_mapping = OBJECT_JDBC_MAP;
  }

  protected String getDataTypeMap(String sqlType)
  {
    for (int i = 0; i < sqlDataTypeMap.length; i++)
      if (sqlType.equals(sqlDataTypeMap[i][0]))
        return sqlDataTypeMap[i][1];
    return null;
  }

  /**
   * Each row pairs a SQL type name with a Java type name, and the first matching row wins.
   */
  private static String[][] sqlDataTypeMap =
    {{"BFILE",        "oracle.sql.BFILE"},
     {"BINARY_INTEGER", "Integer"},
     {"BLOB",         "oracle.sql.BLOB"},
     {"BOOLEAN",      "<unsupported type>"},
     {"CHAR",         "String"},
     {"CLOB",         "oracle.sql.CLOB"},
     {"DATE",         "java.sql.Timestamp"},
     {"DECIMAL",      "java.math.BigDecimal"},
     {"DOUBLE PRECISION", "Double"},
     {"FLOAT",        "Double"},
     {"FLOAT38",      "java.math.BigDecimal"},
     {"INTEGER",      "Integer"},
     {"LONG",         "String"},
     {"LONG RAW",     "byte[]"},
     {"NCHAR",        "<unsupported type>"},
     {"NUMBER",       "java.math.BigDecimal"},
     {"NUMERIC",      "java.math.BigDecimal"},
     {"NVARCHAR2",    "<unsupported type>"},
     {"PLS_INTEGER",  "Integer"},
     {"RAW",          "byte[]"},
     {"REAL",         "Float"},
     {"REF CURSOR",   "java.sql.ResultSet"},
     {"ROWID",        "oracle.sql.ROWID"},
     {"SMALLINT",          "Integer"},
     {"UROWID",       "oracle.sql.ROWID"},
     {"VARCHAR",      "String"},
     {"VARCHAR2",     "String"}};
}

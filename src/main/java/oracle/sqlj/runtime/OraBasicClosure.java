package oracle.sqlj.runtime;

import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * This is something which converts objects between forms
 * native to the JDBC classes into one like OracleStatement.
 * This one does 1:1 mappings between such objects.
 */
class OraBasicClosure extends OraDynamicClosure
{
  /**
   * Result-set getter, looked up on the Oracle result set class. It takes the single int column
   * index of GET_PARAMS.
   */
  private Method m_rsGetter;
  /**
   * Callable-statement getter with the same one int index signature as the result-set getter.
   */
  private Method m_stmtGetter;

  /**
   * Prepared-statement setter with signature (int, objectType). The setter must declare exactly
   * that parameter class.
   */
  private Method m_stmtSetter;

  /**
   * SQL type used when registering OUT parameters, fixed at construction.
   */
  private int m_sqlType;

  //======================================================================
  // Constructors
  //======================================================================

  /**
   * Creates a closure for a standard JDBC class with the standard
   * getFoo/setFoo methods.
   */
  public OraBasicClosure(Class objectType, int sqlType)
  { this(objectType, sqlType, baseName(objectType)); }

  /**
   * Like the above, but using a BEAN-like naming scheme for getting the
   * SQL type and class.
   * E.g. "oracle.sql.REF". */
  public OraBasicClosure(String className)
  { this(classForName(className)); }

  /**
   * Like the above, but explicitly provides the base name for getting
   * the SQL type.
   * E.g. "oracle.jdbc.driver.OracleBlob" (with "BLOB" and "Blob"). */
  public OraBasicClosure(String className,
			 String typeConstName,
			 String methodBase)
  { this(classForName(className), getSQLType(typeConstName), methodBase); }

  /**
   * Creates a closure using a BEAN-like naming scheme for the setFoo/getFoo
   * methods and for getting the SQL type.
   */
  public OraBasicClosure(Class objectType)
  { this(objectType, baseName(objectType)); }

  /**
   * Used by Bean constructor. */
  private OraBasicClosure(Class objectType, String baseName)
  { this(objectType, getSQLType(baseName), baseName); }

  //----------------------------------------------------------------------
  // General constructor
  //----------------------------------------------------------------------

  /**
   * General constructor for standard JDBC methods.
   */
  public OraBasicClosure(Class objectType, int sqlType, String methodBase)
  { this(objectType, sqlType, "get" + methodBase, "get" + methodBase,
	 "set" + methodBase); }

  /**
   * General constructor.
   */
  public OraBasicClosure(Class objectType, int sqlType,
			 String rsGetter,
			 String stmtGetter,
			 String stmtSetter)
  {
    // getMethod uses getDeclaredMethod, so each method must be declared on that exact class, not
    // inherited. A missing method fails the constructor with NoSuchMethodError.
    m_rsGetter = getMethod(RESULT_SET_CLASS, rsGetter, GET_PARAMS);
    m_stmtGetter = getMethod(CALLABLE_STMT_CLASS, stmtGetter, GET_PARAMS);
    m_stmtSetter = getMethod(PREPARED_STMT_CLASS, stmtSetter,
			     new Class[] { INT_CLASS, objectType });
    m_sqlType = sqlType;
  }

  //======================================================================
  // Interface methods
  //======================================================================

  public Object getObject(OraRTResultSet rs, int columnIndex,
			  Class resultType, OraTypeInfo typeInfo)
    throws SQLException
  {
    // resultType and typeInfo are ignored here. The value is whatever the reflected getter returns
    // for the index.
    return invoke(m_rsGetter, rs.getOracleResultSet(),
		  new Object[] { toInteger(columnIndex) });
  }

  public void registerParameter(OraRTStatement stmt, int parameterIndex,
				OraTypeInfo typeInfo)
    throws SQLException
  {
    // Every OUT parameter of this closure is registered with the same m_sqlType, whatever typeInfo
    // says.
    stmt.getRTCallableStatement().registerOutParameter(parameterIndex,
						       m_sqlType);
  }

  public void setObject(OraRTStatement stmt, int parameterIndex, Object x,
			OraTypeInfo typeInfo)
    throws SQLException
  {
    // x is passed through unchanged. It must be an instance of the setter's declared parameter
    // class or null, or invoke fails.
    invoke(m_stmtSetter, stmt.getOraclePreparedStatement(),
	   new Object[] { toInteger(parameterIndex), x });
  }

  public Object getObject(OraRTStatement stmt, int parameterIndex,
			  Class resultType, OraTypeInfo typeInfo)
    throws SQLException
  {
    // Reads the OUT value by the same index used in registerParameter.
    return invoke(m_stmtGetter, stmt.getOracleCallableStatement(),
		  new Object[] { toInteger(parameterIndex) });
  }

}

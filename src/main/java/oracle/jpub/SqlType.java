/*
 * Keeps a process-wide registry of SQL types keyed by SqlName, and fills it by running profile
 * queries through the default connection context. Built-in types are created as static finals when
 * the class loads and are registered by the private constructor. User-defined types are made by
 * subclasses through the protected constructor, which also appends them to the ordered list that
 * userTypes walks. addSqlUserType classifies a name as a package, object or collection type;
 * addSqlDBType adds REF wrapping; addAllTypes covers a whole schema. A default connection context
 * must be installed before any lookup that reaches the database.
 */
package oracle.jpub;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.mesg.JPubMessages;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

/**
 * Both constructors hand Type a SqlName (or null), which is what lets getSqlName cast m_name back
 * to SqlName.
 */
public class SqlType extends Type {

  // Values of whatIsIt
  public final static int IS_UNKNOWN   = 0;
  /**
   * IS_UNKNOWN makes addSqlUserType run the package query and then the object/collection query;
   * IS_TYPE runs only the second, IS_PACKAGE only the first, and IS_TOPLEVEL neither.
   */
  public final static int IS_TYPE      = 1;
  public final static int IS_PACKAGE   = 2;
  public final static int IS_TOPLEVEL  = 3;

  public SqlName getSqlName() {
    return (SqlName) m_name;
  }

  /**
   * Compares the typecode with java.sql.Types.REF; none of the built-in types registered below
   * uses that code.
   */
  public boolean isRef() {
    return getTypecode() == Types.REF;
  }

  // Cache of all SqlTypes we've seen
  private static Hashtable m_namedTypes = new Hashtable();
  /**
   * Reads the cache only and returns null for a name not yet registered; unlike addSqlUserType it
   * never queries the database.
   */
  public static SqlType get(SqlName sqlName) {
    return (SqlType) m_namedTypes.get(sqlName);
  }

  // Look up or create the SqlType for the given name, querying the database
  // to determine its kind.  Packages, functions and procedures map to a
  // package SqlType.  If mustBeNew is set, an existing type is reported as
  // a duplicate.
  public static SqlType addSqlUserType(SqlName sqlName, int whatIsIt,
                                       boolean mustBeNew) throws SQLException {
    // A cached entry short-circuits every query. A duplicate under mustBeNew is only warned about
    // on stderr, and the existing instance is still returned. The same holds for a cached type
    // with typecode UNSUPPORTED, such as the built-in BOOLEAN.
    SqlType t = (SqlType) m_namedTypes.get(sqlName);
    if (t != null) {
      if (mustBeNew) {
        System.err.println(JPubMessages.duplicateType(t.toString()));
      } else if (t.getTypecode() == OracleTypes.UNSUPPORTED) {
        System.err.println(JPubMessages.unsupportedType(t.toString()));
      }
      return t;
    }

    String schema = sqlName.getSchemaName(); 
    String type   = sqlName.getTypeName(); 

    SqlType result = null;
    // Toplevel names skip both queries and return directly, so the not-found messages at the end
    // never apply to them.
    if (whatIsIt == IS_TOPLEVEL) {
      return new SqlToplevelType(sqlName);
    }
    // Query 0 of the profile is bound to schema and type name. Any row at all makes the name a
    // package; the row's contents are never read.
    if (whatIsIt == IS_UNKNOWN || whatIsIt == IS_PACKAGE) { 

    SqlTypeCode codeIter = null;
    {
      ConnectionContext __connCtxTemp = 
        DefaultContext.getDefaultContext();
      // A missing default or execution context is raised through RuntimeRefErrors before any
      // statement is registered.
      if (__connCtxTemp == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext __execCtxTemp0 = __connCtxTemp.getExecutionContext();
      if (__execCtxTemp0 == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      String __sJT_st0 = schema;
      String __sJT_st1 = type;
      // Registration and execution are serialized on the execution context. releaseStatement runs
      // in finally, so the statement is freed even when binding or executing throws, while the
      // result set stays open inside codeIter until close below.
      synchronized(__execCtxTemp0) {
        RTStatement __sJT_stmt = __execCtxTemp0.registerStatement(
          __connCtxTemp, SqlType_SJProfileKeys.getKey(0),
          0);
        try {
          __sJT_stmt.setString(1, __sJT_st0);
          __sJT_stmt.setString(2, __sJT_st1);
      
          RTResultSet resultSet = __execCtxTemp0.executeQuery();
          codeIter = new SqlTypeCode(resultSet);
        }
        finally { 
          __execCtxTemp0.releaseStatement();
        }
      }
    }
    if (codeIter.next()) {
      result = new SqlPackageType(sqlName);
    }
    codeIter.close();
  } 
    // Runs when the package query found nothing or was skipped, unless the caller asked for
    // packages only. It uses query 1 with the same two bind values.
    if (result == null && whatIsIt != IS_PACKAGE) {

    SqlTypeCode codeIter = null;
    {
      ConnectionContext __connCtxTemp = 
        DefaultContext.getDefaultContext();
      if (__connCtxTemp == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext __execCtxTemp0 = __connCtxTemp.getExecutionContext();
      if (__execCtxTemp0 == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      String __sJT_st0 = schema;
      String __sJT_st1 = type;
      synchronized(__execCtxTemp0) {
        RTStatement __sJT_stmt = __execCtxTemp0.registerStatement(
          __connCtxTemp, SqlType_SJProfileKeys.getKey(0),
          1);
        try {
          __sJT_stmt.setString(1, __sJT_st0);
          __sJT_stmt.setString(2, __sJT_st1);
      
          RTResultSet resultSet = __execCtxTemp0.executeQuery();
          codeIter = new SqlTypeCode(resultSet);
        }
        finally { 
          __execCtxTemp0.releaseStatement();
        }
      }
    }
    // Only the first row's TYPECODE is read. For example, COLLECTION yields a SqlArrayType, while
    // any value other than OBJECT or COLLECTION leaves result null and leads to a not-found
    // message.
    if (codeIter.next()) {
      String typeCode = codeIter.TYPECODE();
      if (typeCode.equals("OBJECT")) {
        result = new SqlObjectType(sqlName);
      } else if (typeCode.equals("COLLECTION")) {
        result = new SqlArrayType(sqlName);
      }
    }
    codeIter.close();
  }
    // A missing type is reported on stderr, not thrown, and the caller receives null. IS_UNKNOWN
    // lookups use the tpNotFound message; IS_TYPE and IS_PACKAGE use typeNotFound.
    if (result == null) {
      if (whatIsIt == IS_UNKNOWN) {
        System.err.println(JPubMessages.tpNotFound(sqlName.toString()));
      } else {
        System.err.println(JPubMessages.typeNotFound(sqlName.toString()));
      }
    }
    return result;
  }

  /**
   * Builds the SqlName with false as its third argument, whereas the DB-type overload below passes
   * true.
   */
  public static SqlType addSqlUserType(String schema, String type, int whatIsIt,
                                       boolean mustBeNew) throws SQLException {
    return addSqlUserType(new SqlName(schema, type, false), whatIsIt, mustBeNew);
  }

  // Add a DB type to the list of types, creating the SqlType if it is new.
  public static SqlType addSqlDBType(SqlName sqlName, String modifier)
                                         throws SQLException {
    // Only the exact modifier REF wraps the type. A null, empty or other modifier returns the
    // plain type, and the wrapper receives whatever the lookup returned, including null.
    if (modifier != null && modifier.equals("REF")) {
      SqlType t = addSqlUserType(sqlName, IS_TYPE, false);
      return new SqlRefType(t);
    } else {
      return addSqlUserType(sqlName, IS_TYPE, false);
    }
  }

  /**
   * Builds the SqlName with true as its third argument, unlike the user-type overload.
   */
  public static SqlType addSqlDBType(String schema, String type, String modifier)
                                         throws SQLException {
    return addSqlDBType(new SqlName(schema, type, true), modifier);
  }

  // Add all the DB types belonging to the specified schema to the type
  // list.  If packages is set also check for packages (which could
  // be functions or procedures)  in that schema.  In particular, if
  // there any functions or procedures owned by the schema, then add
  // them as a single toplevel type, so that there will be a toplevel
  // class for that schema
  public static void addAllTypes(String schema, boolean packages)
                                    throws SQLException {

    // Query 2 lists the schema's type names. Each one is resolved as IS_TYPE with an empty
    // modifier, so none is wrapped as a REF.
    SqlNameIter nameIter = null;
    {
      ConnectionContext __connCtxTemp = 
        DefaultContext.getDefaultContext();
      if (__connCtxTemp == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext __execCtxTemp1 = __connCtxTemp.getExecutionContext();
      if (__execCtxTemp1 == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      String __sJT_st0 = schema;
      synchronized(__execCtxTemp1) {
        RTStatement __sJT_stmt = __execCtxTemp1.registerStatement(
          __connCtxTemp, SqlType_SJProfileKeys.getKey(0),
          2);
        try {
          __sJT_stmt.setString(1, __sJT_st0);
      
          RTResultSet resultSet = __execCtxTemp1.executeQuery();
          nameIter = new SqlNameIter(resultSet);
        }
        finally { 
          __execCtxTemp1.releaseStatement();
        }
      }
    }
    while (nameIter.next()) {
      addSqlDBType(schema, nameIter.TYPE_NAME(), "");
    }
    nameIter.close();

    // Without packages, only the types are added and the package and toplevel queries below are
    // skipped.
    if (!packages) return;

    {
      ConnectionContext __connCtxTemp2 = 
        DefaultContext.getDefaultContext();
      if (__connCtxTemp2 == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext __execCtxTemp2 = __connCtxTemp2.getExecutionContext();
      if (__execCtxTemp2 == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      String __sJT_st0 = schema;
      synchronized(__execCtxTemp2) {
        RTStatement __sJT_stmt = __execCtxTemp2.registerStatement(
          __connCtxTemp2, SqlType_SJProfileKeys.getKey(0),
          3);
        try {
          __sJT_stmt.setString(1, __sJT_st0);
      
          RTResultSet resultSet = __execCtxTemp2.executeQuery();
          nameIter = new SqlNameIter(resultSet);
        }
        finally { 
          __execCtxTemp2.releaseStatement();
        }
      }
    }
    // nameIter is reused here; the first iterator was closed above before this reassignment.
    while (nameIter.next()) {
      // Each name from query 3 is registered as IS_PACKAGE, so only the package query runs for it,
      // and a name that query does not confirm is reported as not found.
      addSqlUserType(new SqlName(schema, nameIter.TYPE_NAME(), true), IS_PACKAGE, false);
    }
    nameIter.close();

    SqlCountIter countIter = null;
    {
      ConnectionContext __connCtxTemp3 = 
        DefaultContext.getDefaultContext();
      if (__connCtxTemp3 == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext __execCtxTemp3 = __connCtxTemp3.getExecutionContext();
      if (__execCtxTemp3 == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      String __sJT_st0 = schema;
      synchronized(__execCtxTemp3) {
        RTStatement __sJT_stmt = __execCtxTemp3.registerStatement(
          __connCtxTemp3, SqlType_SJProfileKeys.getKey(0),
          4);
        try {
          __sJT_stmt.setString(1, __sJT_st0);
      
          RTResultSet resultSet = __execCtxTemp3.executeQuery();
          countIter = new SqlCountIter(resultSet);
        }
        finally { 
          __execCtxTemp3.releaseStatement();
        }
      }
    }
    // Query 4 returns a count. Any positive ARG_COUNT registers a single toplevel type for the
    // schema with an empty type name and a Java name derived from TOPLEVEL. Because mustBeNew is
    // true, a repeated call for the same schema warns about a duplicate.
    if (countIter.next()) {
      int count = countIter.ARG_COUNT();
      if (count > 0) {
        SqlType t = addSqlUserType(schema, "", IS_TOPLEVEL, true);
        String userName = SqlName.sqlIdToJavaId("TOPLEVEL", true);
        t.getSqlName().setJavaName("", userName, null);
      }
    }
    countIter.close();
  }

  // Named types created through the protected constructor
  private static Vector m_userTypes = new Vector();

  /**
   * Iterates types in the order their protected constructor ran with a non-null name; built-ins
   * from the private constructor are not included.
   */
  public static VectorIterator userTypes() {
    return new VectorIterator(m_userTypes);
  }

  /**
   * Null until the package-private setVersion is called.
   */
  private String m_version;
  public String getVersion() {
    return m_version;
  }
  void setVersion(String version) {
    m_version = version;
  }
  /**
   * The attribute map lives in Type's annotation slot. It is null until addAttribute first runs
   * and is keyed by the dbified SQL field name.
   */
  public Hashtable getAttributes() {
    return (Hashtable) getAnnotation();
  }
  /**
   * Maps the dbified SQL field name to a Java name, defaulting to the SQL name when javaField is
   * null. A second declaration of the same dbified name throws IllegalArgumentException.
   */
  void addAttribute(String sqlField, String javaField) {
    String dbField = SqlName.dbifyName(sqlField);
    if (javaField == null) javaField = sqlField;
    Hashtable h = (Hashtable) getAnnotation();
    if (h == null) {
      h = new Hashtable();
      setAnnotation(h);
    }
    Object old = h.put(dbField, javaField);
    if (old != null) {
      throw new IllegalArgumentException("Redeclaration of field " +
                                         dbField + " in " + this + "!");
    }
  }

  ///
  /// Construction
  ///

  protected SqlType(SqlName sqlName, int typecode) {
    // Passes false as Type's third argument, while the built-in constructor passes true. A null
    // name skips both the cache and the user list, so get can never find such a type.
    super(sqlName, typecode, false);
    if (sqlName != null) {
      m_namedTypes.put(sqlName, this);
      m_userTypes.addElement(this);
    }
  }

  /**
   * Used only by the static built-ins below. The schema is null and the name is the SQL keyword
   * itself, and the type enters the name cache but not m_userTypes.
   */
  private SqlType(String name, int typecode) {
    super(new SqlName(null, name, true), typecode, true);
    m_namedTypes.put(m_name, this);
  }

  ///
  /// Canonical types
  ///

  // These SqlType's are the canonical ones for the built-in SQL types.
  // They are registered by name in the type cache.

  public static final SqlType BFILE_TYPE             = 
      new SqlType("BFILE", OracleTypes.BFILE);
  /**
   * BINARY_INTEGER, INTEGER and PLS_INTEGER share Types.INTEGER. Each keyword still gets its own
   * cached instance, because the cache is keyed by name, not by typecode.
   */
  public static final SqlType BINARY_INTEGER_TYPE    =
      new SqlType("BINARY_INTEGER", Types.INTEGER);
  public static final SqlType BLOB_TYPE              = 
      new SqlType("BLOB", Types.BLOB);
  /**
   * BOOLEAN, NCHAR and NVARCHAR2 carry OracleTypes.UNSUPPORTED, which makes addSqlUserType warn
   * when one of them is looked up by name.
   */
  public static final SqlType BOOLEAN_TYPE           = 
      new SqlType("BOOLEAN", OracleTypes.UNSUPPORTED);
  public static final SqlType CHAR_TYPE              = 
      new SqlType("CHAR", Types.CHAR);
  public static final SqlType CLOB_TYPE              = 
      new SqlType("CLOB", Types.CLOB);
  public static final SqlType DATE_TYPE              = 
      new SqlType("DATE", Types.DATE);
  public static final SqlType DECIMAL_TYPE           = 
      new SqlType("DECIMAL", Types.DECIMAL);
  /**
   * Multi-word names such as DOUBLE PRECISION, LONG RAW and REF CURSOR are cached with their
   * embedded space.
   */
  public static final SqlType DOUBLE_PRECISION_TYPE  = 
      new SqlType("DOUBLE PRECISION", Types.DOUBLE);
  public static final SqlType FLOAT_TYPE             = 
      new SqlType("FLOAT", Types.FLOAT);
  /**
   * FLOAT38, NUMBER and NUMERIC all map to Types.NUMERIC.
   */
  public static final SqlType FLOAT38TYPE            = 
      new SqlType("FLOAT38", Types.NUMERIC);
  public static final SqlType INTEGER_TYPE           = 
      new SqlType("INTEGER", Types.INTEGER);
  public static final SqlType LONG_TYPE              = 
      new SqlType("LONG", Types.LONGVARCHAR);
  /**
   * LONG RAW and RAW both map to Types.BINARY.
   */
  public static final SqlType LONG_RAW_TYPE          = 
      new SqlType("LONG RAW", Types.BINARY);
  public static final SqlType NCHAR_TYPE             = 
      new SqlType("NCHAR", OracleTypes.UNSUPPORTED);
  public static final SqlType NUMBER_TYPE            = 
      new SqlType("NUMBER", Types.NUMERIC);
  public static final SqlType NUMERIC_TYPE           =
      new SqlType("NUMERIC", Types.NUMERIC);
  public static final SqlType NVARCHAR2_TYPE         = 
      new SqlType("NVARCHAR2", OracleTypes.UNSUPPORTED);
  public static final SqlType PLS_INTEGER_TYPE       =
      new SqlType("PLS_INTEGER", Types.INTEGER);
  public static final SqlType RAW_TYPE               = 
      new SqlType("RAW", Types.BINARY);
  public static final SqlType REAL_TYPE              = 
      new SqlType("REAL", Types.REAL);
  public static final SqlType REF_CURSOR_TYPE        =
      new SqlType("REF CURSOR", OracleTypes.REF_CURSOR);
  public static final SqlType ROWID_TYPE             = 
      new SqlType("ROWID", Types.ROWID);
  public static final SqlType SMALLINT_TYPE          = 
      new SqlType("SMALLINT", Types.SMALLINT);
  /**
   * UROWID shares Types.ROWID with ROWID, just as VARCHAR2 shares Types.VARCHAR with VARCHAR
   * below.
   */
  public static final SqlType UROWID_TYPE            = 
      new SqlType("UROWID", Types.ROWID);
  public static final SqlType VARCHAR_TYPE           = 
      new SqlType("VARCHAR", Types.VARCHAR);
  public static final SqlType VARCHAR2_TYPE          = 
      new SqlType("VARCHAR2", Types.VARCHAR);
}

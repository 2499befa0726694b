/*
 * Base for SQL types with attributes and methods, which reads both from the database on first
 * request and caches the resulting arrays. Subclasses supply the four queries as iterator
 * factories. reflectFields walks the field iterator; reflectMethods walks the method iterator and,
 * for each method, opens result and parameter iterators keyed by method name and number. Every
 * referenced type is resolved through addSqlDBType, so reflection also fills the shared SqlType
 * registry. Each nested iterator resolves its column indexes by name when constructed.
 */
package oracle.jpub;

import java.sql.SQLException;
import java.util.Vector;

import oracle.jpub.mesg.JPubMessages;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public abstract class SqlTypeWithMethods extends SqlType
{
/**
 * Columns of the field query; reflectFields requires FIELD_NO to run 1, 2, 3 in row order.
 */
static class fieldIter extends ResultSetIterImpl implements NamedIterator
{
  public fieldIter(RTResultSet resultSet) throws SQLException
  {
    super(resultSet);
  }

  private int FIELD_NAMENdx=findColumn("FIELD_NAME");
  private int FIELD_TYPE_NAMENdx=findColumn("FIELD_TYPE_NAME");
  private int FIELD_TYPE_OWNERNdx=findColumn("FIELD_TYPE_OWNER");
  private int FIELD_TYPE_MODNdx=findColumn("FIELD_TYPE_MOD");
  private int FIELD_NONdx=findColumn("FIELD_NO");

  public String FIELD_NAME() throws SQLException
  {
    return resultSet.getString(FIELD_NAMENdx);
  }

  public String FIELD_TYPE_NAME() throws SQLException
  {
    return resultSet.getString(FIELD_TYPE_NAMENdx);
  }

  public String FIELD_TYPE_OWNER() throws SQLException
  {
    return resultSet.getString(FIELD_TYPE_OWNERNdx);
  }

  public String FIELD_TYPE_MOD() throws SQLException
  {
    return resultSet.getString(FIELD_TYPE_MODNdx);
  }

  public int FIELD_NO() throws SQLException
  {
    return resultSet.getIntNoNull(FIELD_NONdx);
  }

}

/**
 * METHOD_NO is kept as an Integer and passed unchanged to the result and parameter queries;
 * PARAMETERS and RESULTS tell reflectMethods whether to run those queries and how many parameter
 * rows to read.
 */
static class methodIter extends ResultSetIterImpl implements NamedIterator
{
  public methodIter(RTResultSet resultSet) throws SQLException
  {
    super(resultSet);
  }

  private int METHOD_NAMENdx=findColumn("METHOD_NAME");
  private int METHOD_NONdx=findColumn("METHOD_NO");
  private int METHOD_TYPENdx=findColumn("METHOD_TYPE");
  private int PARAMETERSNdx=findColumn("PARAMETERS");
  private int RESULTSNdx=findColumn("RESULTS");

  public String METHOD_NAME() throws SQLException
  {
    return resultSet.getString(METHOD_NAMENdx);
  }

  public Integer METHOD_NO() throws SQLException
  {
    return resultSet.getIntWrapper(METHOD_NONdx);
  }

  public String METHOD_TYPE() throws SQLException
  {
    return resultSet.getString(METHOD_TYPENdx);
  }

  public int PARAMETERS() throws SQLException
  {
    return resultSet.getIntNoNull(PARAMETERSNdx);
  }

  public int RESULTS() throws SQLException
  {
    return resultSet.getIntNoNull(RESULTSNdx);
  }

}

/**
 * reflectMethods consumes at most the first row of this iterator.
 */
static class resultIter extends ResultSetIterImpl implements NamedIterator
{
  public resultIter(RTResultSet resultSet) throws SQLException
  {
    super(resultSet);
  }

  private int RESULT_TYPE_MODNdx=findColumn("RESULT_TYPE_MOD");
  private int RESULT_TYPE_OWNERNdx=findColumn("RESULT_TYPE_OWNER");
  private int RESULT_TYPE_NAMENdx=findColumn("RESULT_TYPE_NAME");

  public String RESULT_TYPE_MOD() throws SQLException
  {
    return resultSet.getString(RESULT_TYPE_MODNdx);
  }

  public String RESULT_TYPE_OWNER() throws SQLException
  {
    return resultSet.getString(RESULT_TYPE_OWNERNdx);
  }

  public String RESULT_TYPE_NAME() throws SQLException
  {
    return resultSet.getString(RESULT_TYPE_NAMENdx);
  }

}

/**
 * PARAM_NO is read as a string, but reflectMethods fills parameter slots by row order, not by this
 * value.
 */
static class paramIter extends ResultSetIterImpl implements NamedIterator
{
  public paramIter(RTResultSet resultSet) throws SQLException
  {
    super(resultSet);
  }

  private int PARAM_NAMENdx=findColumn("PARAM_NAME");
  private int PARAM_NONdx=findColumn("PARAM_NO");
  private int PARAM_MODENdx=findColumn("PARAM_MODE");
  private int PARAM_TYPE_MODNdx=findColumn("PARAM_TYPE_MOD");
  private int PARAM_TYPE_OWNERNdx=findColumn("PARAM_TYPE_OWNER");
  private int PARAM_TYPE_NAMENdx=findColumn("PARAM_TYPE_NAME");

  public String PARAM_NAME() throws SQLException
  {
    return resultSet.getString(PARAM_NAMENdx);
  }

  public String PARAM_NO() throws SQLException
  {
    return resultSet.getString(PARAM_NONdx);
  }

  public String PARAM_MODE() throws SQLException
  {
    return resultSet.getString(PARAM_MODENdx);
  }

  public String PARAM_TYPE_MOD() throws SQLException
  {
    return resultSet.getString(PARAM_TYPE_MODNdx);
  }

  public String PARAM_TYPE_OWNER() throws SQLException
  {
    return resultSet.getString(PARAM_TYPE_OWNERNdx);
  }

  public String PARAM_TYPE_NAME() throws SQLException
  {
    return resultSet.getString(PARAM_TYPE_NAMENdx);
  }

}



  public SqlTypeWithMethods(SqlName sqlName, int typecode)
    throws SQLException {
    super(sqlName, typecode);
  }

  // Return the set of fields for generation
  private Field[] m_fields; // Cache of fields
  /**
   * Reflected once, and later calls return the same array, so all callers share it.
   */
  public Field[] getDeclaredFields() throws SQLException {
    if (m_fields == null) {
      m_fields = reflectFields();
    }
    return m_fields;
  }

  // Return the set of methods for generation
  private Method[] m_methods;
  /**
   * Same single-computation caching as getDeclaredFields, keyed on this type's own SqlName.
   */
  public Method[] getDeclaredMethods() throws SQLException {
    if (m_methods == null) {
      m_methods = reflectMethods(getSqlName());
    }
    return m_methods;
  }

  /**
   * The first call triggers method reflection and its database queries.
   */
  public boolean hasMethods() throws SQLException {
    Method[] m = getDeclaredMethods();
    return (m.length > 0);
  }

  // Reflect on the field structure of this type
  private Field[] reflectFields() throws SQLException {
    Vector theSqlFields = new Vector();
    SqlName sqlName = getSqlName();
    String schema = sqlName.getSchemaName();
    String type   = sqlName.getTypeName();
    int numSqlFields = 0;
    // A null iterator from the subclass yields an empty array instead of an error.
    fieldIter sfi = getFieldIter(schema,type);
    if (sfi != null)
    {
      try {
      while (sfi.next()) {
        int idx = sfi.FIELD_NO();
        // Example: rows numbered 1 then 3 fail on the second row, reporting expected 2 and found
        // 3.
        if (idx != ++numSqlFields) {
          throw new SQLException(JPubMessages.fieldIndexMismatch(
                                   sqlName.toString(), numSqlFields, idx));
        }
        // The owner, name and modifier resolve the attribute's type, so a REF attribute becomes a
        // SqlRefType, and an unresolvable plain type leaves the Field with a null type.
        theSqlFields.addElement(
          new Field(sfi.FIELD_NAME(),
                    addSqlDBType(sfi.FIELD_TYPE_OWNER(),
                                 sfi.FIELD_TYPE_NAME(),
                                  sfi.FIELD_TYPE_MOD())));
      }
      } finally {
        sfi.close();
      }
    }
    // The scratch vector belongs to this call, so a call that throws leaves nothing for the next.
    Field[] sqlFields = new Field[numSqlFields];
    for (int i=0; i<numSqlFields; i++) {
      sqlFields[i] = (Field) theSqlFields.elementAt(i);
    }
    theSqlFields.removeAllElements();
    return sqlFields;
  }

  /**
   * Subclasses bind the field query to the owner and type name; returning null means the type has
   * no fields.
   */
  protected abstract fieldIter getFieldIter(String schema, String type)
    throws SQLException;

  // Reflect on the method structure of the SqlType.
  private Method[] reflectMethods(SqlName sqlName) throws SQLException {
    Vector theMethods = new Vector();
    String schema = sqlName.getSchemaName(); 
    String type   = sqlName.getTypeName();
    int    numMethods = 0;
    methodIter         smi  = getMethodIter(schema, type);
    // Each iterator is closed in a finally block, also when reading one of its rows throws.
    try {
    while (smi.next()) {
      ++numMethods;
      String methodName  = smi.METHOD_NAME();
      Integer methodNo  = smi.METHOD_NO();
      String methodType  = smi.METHOD_TYPE();
      // Every method starts as PUBLIC. MAP and ORDER methods have their flag combined in by XOR,
      // and any other METHOD_TYPE keeps only PUBLIC.
      int modifiers = Modifier.PUBLIC;
      if (methodType.equals("MAP")) {
        modifiers ^= Modifier.MAP;
      } else if (methodType.equals("ORDER")) {
        modifiers ^= Modifier.ORDER;
      }
      // Get the return type
      Type returnType = null;
      // The result query runs only when RESULTS is positive; otherwise returnType stays null, and
      // it also stays null when the query returns no row.
      if (smi.RESULTS() > 0) {
        resultIter sri = getResultIter(schema,type,methodName,methodNo);
        try {
        if (sri.next()) {
          returnType = addSqlDBType(sri.RESULT_TYPE_OWNER(),
                                    sri.RESULT_TYPE_NAME(),
                                     sri.RESULT_TYPE_MOD());
        }
        } finally {
          sri.close();
        }
      }
      // Get the parameter types
      int paramCount = smi.PARAMETERS();
      Type[] paramTypes  = new Type[paramCount];
      String[] paramNames  = new String[paramCount];
      int[] paramModes  = new int[paramCount];
      if (paramCount > 0) {
        paramIter spi = getParamIter(schema,type,methodName,methodNo);
        try {
        for (int i = 0; i < paramCount; ++i) {
          spi.next();
          paramNames[i] = spi.PARAM_NAME();
          String mode = spi.PARAM_MODE();
          // Any mode string other than IN or OUT maps to INOUT.
          paramModes[i] =
            (mode.equals("IN") ? Method.IN :
             (mode.equals("OUT") ? Method.OUT : Method.INOUT));
          paramTypes[i] =
            addSqlDBType(spi.PARAM_TYPE_OWNER(), spi.PARAM_TYPE_NAME(),
                         spi.PARAM_TYPE_MOD());
        }
        } finally {
          spi.close();
        }
      }
      // The same Integer number that keyed the result and parameter queries is stored with the
      // method.
      theMethods.addElement(new Method(methodName, methodNo, modifiers,
                                       returnType, paramTypes,
                                       paramNames, paramModes));
    }
    } finally {
      smi.close();
    }
    // numMethods equals the vector size here, since each loop pass adds exactly one method.
    Method[] methods = new Method[numMethods];
    for (int i=0; i<numMethods; i++) {
      methods[i] = (Method) theMethods.elementAt(i);
    }
    theMethods.removeAllElements();
    return methods;
  }

  /**
   * reflectMethods calls next on the returned iterator directly, so, unlike getFieldIter, this
   * method must not return null.
   */
  protected abstract methodIter getMethodIter(String schema, String type)
    throws SQLException;

  /**
   * Called only for methods whose RESULTS count is positive; the name and number select that
   * method's return row.
   */
  protected abstract resultIter getResultIter(String schema, String type,
                                              String methodName, Integer methodNo)
    throws SQLException;

  /**
   * Must yield at least PARAMETERS rows for the method, in parameter order.
   */
  protected abstract paramIter getParamIter(String schema, String type,
                                            String methodName, Integer methodNo)
    throws SQLException;
}

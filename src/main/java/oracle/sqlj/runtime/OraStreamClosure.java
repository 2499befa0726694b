package oracle.sqlj.runtime;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.SQLException;

import sqlj.runtime.profile.ref.IterConvertProfile;
import sqlj.runtime.profile.ref.RTCallableStatement;

/**
 * Oracle resource for SQLJ runtime package.
 * OraStreamClosure.java OraStreamClosure
 */

public class OraStreamClosure extends OraDynamicClosure
{
  private int m_sqlType;
  private Method m_stmtGetter;

  /**
   * Signature of the single-argument constructor through which resultType receives the fetched
   * stream.
   */
  private static final Class[] STREAM_CONSTRUCTOR_PARAMS =
  {
    InputStream.class
  };

  /**
   * Constructs a stream closure on a getter method name
   * (on the callable statement) for this stream and a 
   * SQL type.
   *
   * @param getterName The method to get the stream
   * @param sqlType The SQL type associated with this method
   */
  public
  OraStreamClosure(String getterName,
                   int sqlType)
  {
    super();
    // The registered SQL type is fixed per closure, independent of any parameter's type info.
    m_sqlType = sqlType;
    // Reflect the method
    m_stmtGetter = getMethod(CALLABLE_STMT_CLASS, getterName, GET_PARAMS);
  }
  /**
   * Registers an outgoing parameter for this closure.
   *
   * @param stmt The statement for which this associated
   * @param parameterIndex The position of the parameter in the statement
   * @param typeInfo The parameter's type info
   */
  public void
  registerParameter(OraRTStatement stmt,
                    int parameterIndex,
                    OraTypeInfo typeInfo)
  throws SQLException
  {
    RTCallableStatement cs = stmt.getRTCallableStatement();
    // Uses m_sqlType rather than typeInfo, so every parameter bound to this closure registers the
    // same SQL type.
    cs.registerOutParameter(parameterIndex, m_sqlType);
  }

  /**
   * Gets the object from the statement via its stream
   * getter method.
   *
   * @param stmt The statement for which this associated
   * @param parameterIndex The position of the parameter in the statement
   * @param resultType The type to which the resuling object should be cast
   * @param typeInfo The original object's type info
   */
  public Object
  getObject(OraRTStatement stmt,
            int parameterIndex,
            Class resultType,
            OraTypeInfo typeInfo)
  throws SQLException
  {
    Object[] params = new Object []
      {
        toInteger(parameterIndex)
      };
    // Get the original stream
    Object stream = invoke(m_stmtGetter, stmt.getOracleCallableStatement(),
                           params);
    // A null stream means no value; null is returned without building a resultType instance.
    if (stream == null)
      return null;
    // Construct an object from the result type
    params = new Object[]
      {
        stream
      };
    // resultType is instantiated through its constructor taking one InputStream, matching
    // STREAM_CONSTRUCTOR_PARAMS.
    return IterConvertProfile.IterConvertStatement.construct(resultType,
                                          STREAM_CONSTRUCTOR_PARAMS,
                                          params);
  }
} /* OraStreamClosure */

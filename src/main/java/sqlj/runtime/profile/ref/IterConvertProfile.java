/*
 * Turns a JDBC result set that the program passes in into a runtime result set, and from that into
 * an iterator object. The statement needs no database work: the value bound as a parameter is
 * itself the result. createIterator finds the iterator class through the profile and builds it by
 * reflection, using a constructor that takes an RTResultSet.
 */
package sqlj.runtime.profile.ref;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.TypeInfo;

/**
 * Conversion of JDBC result sets into iterators (role 18).
 */
public class IterConvertProfile
{
  /**
   * The statement of a role 18 entry: executeRTQuery returns the java.sql.ResultSet bound as
   * parameter 1 as a runtime result set, from which the program builds its iterator.
   */
  public static class IterConvertStatement implements RTStatement
  {
    /**
     * Holds the last value bound by any setter, whatever its index. executeRTQuery casts this
     * value to ResultSet, so the program must bind the JDBC result set itself. If nothing was
     * bound, RTResultSetJDBC wraps null.
     */
    private Object m_param;

    /**
     * Neither the profile nor the entry is kept; the statement's only state is the bound value.
     */
    public IterConvertStatement(DynamicProfile profile, EntryInfo entry)
    {
    }

    /**
     * Creates an instance of the iterator class that type names, over rs.
     */
    public static Object createIterator(Profile profile, TypeInfo type, RTResultSet rs)
      throws SQLException
    {
      // getJavaType resolves the class that type names. That class needs a public constructor that
      // takes exactly one RTResultSet.
      return construct(profile.getJavaType(type),
                       new Class[] { RTResultSet.class }, new Object[] { rs });
    }

    /**
     * Calls the public constructor of cls that takes paramTypes.
     */
    public static Object construct(Class cls, Class[] paramTypes, Object[] args)
      throws SQLException
    {
      try
      {
        // getConstructor finds public constructors only; a missing one surfaces as
        // NoSuchMethodException and is handled by the general catch below.
        Constructor c = cls.getConstructor(paramTypes);
        // iterator classes need not be public
        c.setAccessible(true);
        return c.newInstance(args);
      }
      catch (InvocationTargetException e)
      {
        // An SQLException thrown inside the constructor is rethrown unchanged. Any other cause,
        // and any reflection failure, goes to raise_CANNOT_CONSTRUCT together with the class name.
        if (e.getTargetException() instanceof SQLException)
          throw (SQLException) e.getTargetException();
        RuntimeRefErrors.raise_CANNOT_CONSTRUCT(cls.getName(), e.getTargetException());
      }
      catch (Exception e)
      {
        RuntimeRefErrors.raise_CANNOT_CONSTRUCT(cls.getName(), e);
      }
      // Reached only if raise_CANNOT_CONSTRUCT returns without throwing.
      return null;
    }

    /**
     * Subclasses can override this hook to wrap the bound result set in another RTResultSet.
     */
    protected RTResultSet toRTResultSet(ResultSet rs) throws SQLException
    {
      return new RTResultSetJDBC(rs);
    }

    public RTResultSet executeRTQuery() throws SQLException
    {
      return toRTResultSet((ResultSet) m_param);
    }

    /**
     * Returns -1: the statement gives a result set, not an update count.
     */
    public int executeRTUpdate() throws SQLException
    {
      return -1;
    }

    public void setObject(int ndx, Object x)
    {
      m_param = x;
    }

    public void setString(int ndx, String x)
    {
      m_param = x;
    }

    public void setIntWrapper(int ndx, Integer x)
    {
      m_param = x;
    }

    /**
     * The conversion has no OUT parameters and no JDBC statement: the getters return null.
     */
    public Object getObject(int ndx, Class type)
    {
      return null;
    }

    public BigDecimal getBigDecimal(int ndx)
    {
      return null;
    }

    public PreparedStatement getJDBCPreparedStatement()
    {
      return null;
    }

    public CallableStatement getJDBCCallableStatement()
    {
      return null;
    }

    /**
     * The result set belongs to the program: nothing is closed.
     */
    public void releaseStatement()
    {
    }
  }
}

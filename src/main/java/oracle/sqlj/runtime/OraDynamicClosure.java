package oracle.sqlj.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleTypes;
import oracle.sqlj.runtime.error.OraCustomizationErrors;

/**
 * This implements OraTypeClosure for most types.
 */
abstract class OraDynamicClosure extends OraTypeClosure
{
  //======================================================================
  // For use in finding method maps.
  //======================================================================

  // The class types we like to use.
  protected static final Class INT_CLASS = Integer.TYPE;
  protected static final Class TYPES_CLASS = OracleTypes.class;
  protected static final Class RESULT_SET_CLASS = OracleResultSet.class;
  protected static final Class PREPARED_STMT_CLASS = OraclePreparedStatement.class;
  protected static final Class CALLABLE_STMT_CLASS = OracleCallableStatement.class;


  // Some common parameter lists
  protected static final Class[] GET_PARAMS =
  { INT_CLASS, };

  // Some common argument lists
  protected static final Object[] NO_ARGS = new Object[] { };
  protected static final Class[] NO_PARAMS = new Class[] { };

  //======================================================================
  // For use in speeding up Integer object creation
  //======================================================================

  private static final int INT_MAP_SIZE = 32;
  /**
   * Shared boxed values for 0 to 31, reused for column and parameter indexes.
   */
  private static final Integer[] INT_MAP = new Integer[INT_MAP_SIZE];
  static
  {
    for (int i = 0; i < INT_MAP_SIZE; i++)
    {
      INT_MAP[i] = new Integer(i);
    }
  }

  public static Integer toInteger(int value)
  {
    // value must not be negative, since a negative value indexes INT_MAP out of range. For
    // example, 5 returns the shared INT_MAP[5], while 40 creates a new Integer.
    return (value < INT_MAP_SIZE)
      ? INT_MAP[value]
      : new Integer(value);
  }

  //======================================================================
  // Utility methods.
  //======================================================================

  /**
   * Given a class, returns the base name of that class.
   * E.g. for oracle.sql.REF, it returns REF.
   */
  public static String baseName(Class objectType)
  {
    String name = objectType.getName();
    // Only the text after the last dot is kept. "oracle.sql.REF" gives "REF", and a name with no
    // dot is returned whole.
    int ndx = name.lastIndexOf(".");
    if (ndx != -1)
      name = name.substring(ndx + 1);
    return name;
  }

  /**
   * Given the name for a type, gets the associated SQL type.
   * E.g. for REF, it gets the value of oracle.jdbc.driver.OracleTypes.REF.
   */
  public static int getSQLType(String baseName)
  {
    try
    {
      // The field must be declared on OracleTypes itself. getInt(null) works only because the
      // field is static. A missing field is turned into NoSuchFieldError.
      return TYPES_CLASS.getDeclaredField(baseName).getInt(null);
    }
    catch (NoSuchFieldException e)
    {
      throw new NoSuchFieldError(e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalAccessError(e.getMessage());
    }
  }

  /**
   * Returns the class for the given name, turning a missing class
   * into a NoClassDefFoundError. */
  public static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns the method for the given name and arguments.
   */
  public static Method getMethod(Class inClass, String methodName, Class[] params)
  {
    try
    {
      // Only methods declared directly on inClass are found, not inherited ones.
      return inClass.getDeclaredMethod(methodName, params);
    }
    catch (NoSuchMethodException e)
    {
      throw new NoSuchMethodError(e.getMessage());
    }
  }

  /**
   * Like the above, but recurses upwards if a local method cannot be
   * found */
  public static Method getMethodRecurse(Class inClass, String methodName, Class[] params)
  {
    // Walks superclasses only, not interfaces. The error names just the method, not the class.
    for (Class cls = inClass; cls != null; cls = cls.getSuperclass())
    {
      try
      {
	return cls.getDeclaredMethod(methodName, params);
      }
      catch (NoSuchMethodException e)
      {
	// try the superclass next
      }
    }
    throw new NoSuchMethodError(methodName);
  }

  /**
   * Invokes the specified method, rethrowing SQL exceptions and
   * unchecked throwables raised by the target.
   */
  public static Object invoke(Method method,
			      Object target,
			      Object[] args)
    throws SQLException
  {
    try
    {
      // A null target is used for static methods.
      return method.invoke(target, args);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalAccessError(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // Unwraps the target's exception so callers see the original SQLException, RuntimeException
      // or Error rather than InvocationTargetException.
      Throwable te = e.getTargetException();
      if (te instanceof SQLException)
	throw (SQLException)te;
      else if (te instanceof RuntimeException)
	throw (RuntimeException)te;
      else if (te instanceof Error)
	throw (Error)te;
      else
	OraCustomizationErrors.raise_EXCEPTION_IN_METHOD(method.toString(), te);
    }

    // Reached only if raise_EXCEPTION_IN_METHOD returns without throwing.
    return null;
  }


  /**
   * Invokes the named static method, searching superclasses for it.
   */
  public static Object invokeStaticRecurse(Class targetCls,
					    String methodName,
					    Class[] params,
					    Object[] args)
    throws SQLException
  {
    return invoke(getMethodRecurse(targetCls, methodName, params), null, args);
  }

}

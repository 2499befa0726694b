/*
 * Describes one parameter or result column of an entry: its SQL type, mode, optional name and Java
 * type name. It is serialized with the profile, and subclasses supply the values.
 */
package sqlj.runtime.profile;

import java.io.Serializable;

/**
 * Describes a parameter or result column of an entry.
 * Mode: 1 IN, 2 OUT, 3 INOUT, 4 result column.
 */
public abstract class TypeInfo implements Serializable
{
  /**
   * Returns the java.sql.Types code.
   */
  public abstract int getSQLType();

  public abstract int getMode();

  /**
   * Returns the column name, or null.
   */
  public abstract String getName();

  /**
   * Returns the Java type name: a class name, a primitive name, or "[" per array dimension
   * followed by the element's name.
   */
  public abstract String getJavaTypeName();

  static final long serialVersionUID = 1L;
}

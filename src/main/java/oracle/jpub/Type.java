/*
 * Base reflected type holding a Name, a typecode and a built-in flag. It gives defaults for the
 * kind-specific queries: no component type, not an array or package, and no fields or methods.
 * Subclasses override those queries, and the annotation is extra data attached by other code.
 */
package oracle.jpub;

import java.sql.SQLException;

/**
 * A type as the publisher reflects it: a name, a typecode and whether it is a built-in type.
 * Subclasses supply the fields, methods and component type of their kind.
 */
public class Type
{
  protected Type(Name name, int typecode, boolean isPrimitive)
  {
    m_name = name;
    m_typecode = typecode;
    m_isPrimitive = isPrimitive;
  }

  public int getTypecode()      { return m_typecode; }

  /**
   * True for built-in SQL types, whose Java type the map tables give.
   */
  public boolean isPrimitive()  { return m_isPrimitive; }

  public String getName()       { return m_name.toString(); }

  public Name getNameObject()   { return m_name; }

  public Type getComponentType() { return null; }

  public boolean isArray()      { return false; }

  public boolean isPackage()    { return false; }

  /**
   * Returns a fresh empty array, never null, so callers can loop without checks; the SQLException
   * in the signature is there for overriding subclasses.
   */
  public Field[] getDeclaredFields() throws SQLException
  {
    return new Field[0];
  }

  public Method[] getDeclaredMethods() throws SQLException
  {
    return new Method[0];
  }

  public Object getAnnotation() { return m_annotation; }

  public void setAnnotation(Object annotation) { m_annotation = annotation; }

  public String toString()      { return getName(); }

  protected Name m_name;
  private int m_typecode;
  private boolean m_isPrimitive;
  private Object m_annotation;
}

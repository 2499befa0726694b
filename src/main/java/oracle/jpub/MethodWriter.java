/*
 * Turns a SQL object's methods into Java declaration strings, resolving types through the given
 * Map.
 */
package oracle.jpub;

public interface MethodWriter
{
  public String[] methodDeclarations(String sqlObjectName, Method[] methods,
                                     boolean instanceMethodsPossible, Map map);
}

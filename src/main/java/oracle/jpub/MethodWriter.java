package oracle.jpub;

public interface MethodWriter
{
  public String[] methodDeclarations(String className, Method[] methods,
                                     boolean omitSchemaNames, Map map);
}

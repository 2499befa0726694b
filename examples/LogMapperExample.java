/*
 * Runs LogMapper from standard input to standard output and makes its boolean result the exit
 * status: true gives 0, false gives 1.
 */
import sqlj.tools.LogMapper;

/**
 * Pipes compiler output on generated .java files through LogMapper, which
 * gives the positions in the original source:
 *   javac Demo.java 2>&1 | java -cp target/classes LogMapperExample
 * The status is 1 when the last line reports errors.
 */
public class LogMapperExample
{
  public static void main(String[] args)
  {
    System.exit(LogMapper.main(System.in, System.out) ? 0 : 1);
  }
}

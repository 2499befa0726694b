/*
 * A checked exception that carries only a message describing the unreadable entry.
 */
package oracle.jpub;

/**
 * Thrown when the type entries of an input file or of the -types and -sql options cannot be read.
 */
public class ParseException extends Exception
{
  public ParseException(String message)
  {
    super(message);
  }
}

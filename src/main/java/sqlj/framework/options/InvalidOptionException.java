/*
 * A checked exception that carries only a message describing the rejected option.
 */
package sqlj.framework.options;

/**
 * An option that the receiver does not know or cannot take.
 */
public class InvalidOptionException extends Exception {
    public InvalidOptionException(String message) {
	super(message);
    }
}

/*
 * An error log entry, whose severity prints as "Error".
 */
package sqlj.framework.error;

/**
 * An error: counted by ErrorLog.errorCount.
 */
public class JSError extends LogEntry {
    public JSError(String message) {
	super(message);
    }

    public String getSeverity() {
	return "Error";
    }
}

/*
 * A warning log entry, whose severity prints as "Warning".
 */
package sqlj.framework.error;

/**
 * A warning: counted by ErrorLog.warningCount.
 */
public class Warning extends LogEntry {
    public Warning(String message) {
	super(message);
    }

    public String getSeverity() {
	return "Warning";
    }
}

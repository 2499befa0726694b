/*
 * A base message whose printed form puts the subclass's severity before its text, as "Severity:
 * message".
 */
package sqlj.framework.error;

/**
 * A message for an ErrorLog; the subclass gives its severity.
 */
public abstract class LogEntry {
    private String m_message;

    protected LogEntry(String message) {
	m_message = message;
    }

    /**
     * The severity as printed: "Error", "Warning" or "Info".
     */
    public abstract String getSeverity();

    public String toString() {
	// ErrorLog items print their entry through this method, so the severity always comes first.
	return getSeverity() + ": " + m_message;
    }
}

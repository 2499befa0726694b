/*
 * Gathers log entries together with the file name, line and column where each arose, and counts
 * errors and warnings. The counts are kept apart from the pending list. Because of that, print,
 * which empties the list, never resets them.
 */
package sqlj.framework.error;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Collects log entries, each with the file name current when it was added and a line and
 * column (0 where not known). The counts take in every entry ever added; print writes the
 * entries added since the previous print.
 */
public class ErrorLog {
    private String m_fileName;
    private Vector m_pending = new Vector();
    private int m_errors;
    private int m_warnings;

    public String getFileName() {
	return m_fileName;
    }

    /**
     * Sets the file name that entries added from now on refer to (null for none).
     */
    public void setFileName(String fileName) {
	m_fileName = fileName;
    }

    public void addEntry(LogEntry entry) {
	addEntry(entry, 0, 0);
    }

    public void addEntry(LogEntry entry, int line, int column) {
	// Entries of any other LogEntry subclass, such as Info, are queued but counted in neither
	// total.
	if (entry instanceof JSError)
	    m_errors++;
	else if (entry instanceof Warning)
	    m_warnings++;
	// The current file name is copied into the item now, so a later setFileName does not move
	// entries already added.
	m_pending.addElement(new Item(entry, m_fileName, line, column));
    }

    /**
     * The number of JSError entries added.
     */
    public int errorCount() {
	return m_errors;
    }

    /**
     * The number of Warning entries added.
     */
    public int warningCount() {
	return m_warnings;
    }

    /**
     * Prints the entries added since the previous print, one a line, in the form
     * "file:line.column: Severity: message"; a part that is not known is left out.
     */
    public void print(PrintStream out) {
	for (int i = 0; i < m_pending.size(); i++)
	    out.println(m_pending.elementAt(i));
	// Emptying the list after writing is what limits the next print to entries added since this
	// one.
	m_pending.removeAllElements();
    }

    private static class Item {
	private LogEntry m_entry;
	private String m_file;
	private int m_line;
	private int m_column;

	Item(LogEntry entry, String file, int line, int column) {
	    m_entry = entry;
	    m_file = file;
	    m_line = line;
	    m_column = column;
	}

	public String toString() {
	    // A null file name counts as empty, so a located entry with no file prints just its
	    // position.
	    String where = m_file == null ? "" : m_file;
	    if (m_line > 0)
		where += (where.length() > 0 ? ":" : "") + m_line
		    + (m_column > 0 ? "." + m_column : "");
	    return where.length() > 0 ? where + ": " + m_entry : m_entry.toString();
	}
    }
}

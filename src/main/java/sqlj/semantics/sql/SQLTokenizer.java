/*
 * Splits an SQL text into tokens all at once in the constructor, then hands them out in order as
 * an Enumeration. scan is called at each position and chooses a token kind by the first
 * characters, calling a helper that returns the token's end index. Malformed input is logged to
 * the ErrorLog rather than thrown, and scanning goes on.
 */
package sqlj.semantics.sql;

import java.util.Enumeration;
import java.util.Vector;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.mesg.SQLTokenizerErrors;

/**
 * The tokens of an SQL text, in order. Each element is a SQLTokenizer.Token with
 * <ul>
 * <li><code>kind</code>: one of the constants below,
 * <li><code>image</code>: the token's text exactly as written (also its toString()),
 * <li><code>offset</code>: the index of its first character in the SQL text.
 * </ul>
 * Kinds:
 * <ul>
 * <li>WORD: a keyword or unquoted name: a letter, then letters, digits, _, $ and # (SET, NVL)
 * <li>NAME: a quoted name, quotes included ("Col 1")
 * <li>STRING: a string literal, quotes included, doubled quotes kept as written ('a''b')
 * <li>NUMBER: a numeric literal (1, 2.5, .5, 1E-3)
 * <li>HOST: a host expression as written: a colon, then an optional mode IN, OUT or INOUT,
 *     then a Java name (dots allowed) or a parenthesized Java expression
 *     (":x", ":x.y", ":OUT x", ":(a + b)", ":IN(f(x))")
 * <li>OPERATOR: any other character (e.g. "?", "(", ",", "=")
 * </ul>
 * Blanks and comments (-- to the end of the line, slash-star to star-slash) only separate tokens.
 * A missing closing quote, comment end or parenthesis is logged as an error and the token
 * runs to the end of the text.
 */
public class SQLTokenizer implements Enumeration {
    public static final int WORD = 1;
    public static final int NAME = 2;
    public static final int STRING = 3;
    public static final int NUMBER = 4;
    public static final int HOST = 5;
    public static final int OPERATOR = 6;

    public static class Token {
	public final int kind;
	public final String image;
	public final int offset;

	Token(int kind, String image, int offset) {
	    this.kind = kind;
	    this.image = image;
	    this.offset = offset;
	}

	public String toString() {
	    return image;
	}
    }

    private ErrorLog m_log;
    private String m_sql;
    private int m_len;
    private Vector m_tokens = new Vector();
    /**
     * Index of the next token nextElement returns; the list is complete before the first call.
     */
    private int m_next = 0;

    public SQLTokenizer(ErrorLog log, String sql) {
	m_log = log;
	m_sql = sql;
	m_len = sql.length();
	int i = 0;
	// Each scan moves at least one character forward, so the loop always ends.
	while (i < m_len)
	    i = scan(i);
    }

    public boolean hasMoreElements() {
	return m_next < m_tokens.size();
    }

    public Object nextElement() {
	if (m_next >= m_tokens.size())
	    throw new java.util.NoSuchElementException();
	return m_tokens.elementAt(m_next++);
    }

    // Reads what starts at i (a token, a blank or a comment); returns where the next starts.
    private int scan(int i) {
	char c = m_sql.charAt(i);
	if (Character.isWhitespace(c))
	    return i + 1;
	// Comments are tested before operators, so a lone - or / still becomes an OPERATOR.
	if (m_sql.startsWith("--", i)) {
	    int end = m_sql.indexOf('\n', i);
	    // The newline is consumed too; a comment on the last line runs to the end of the text.
	    return end < 0 ? m_len : end + 1;
	}
	if (m_sql.startsWith("/*", i)) {
	    int end = m_sql.indexOf("*/", i + 2);
	    if (end >= 0)
		return end + 2;
	    error(SQLTokenizerErrors.unterminated_comment(m_sql.substring(i)));
	    return m_len;
	}
	if (c == '\'' || c == '"')
	    return add(c == '"' ? NAME : STRING, i, quoted(i, c));
	// ".5" starts a number, but a lone "." is an OPERATOR.
	if (Character.isDigit(c) || (c == '.' && isDigit(i + 1)))
	    return add(NUMBER, i, number(i));
	if (Character.isLetter(c))
	    return add(WORD, i, word(i));
	// := is excluded so it comes out as the operators : and =. A colon followed by no Java name or
	// parenthesis also falls through to OPERATOR.
	if (c == ':' && !m_sql.startsWith(":=", i)) {
	    int end = host(i);
	    if (end > 0)
		return add(HOST, i, end);
	}
	return add(OPERATOR, i, i + 1);
    }

    private int add(int kind, int begin, int end) {
	m_tokens.addElement(new Token(kind, m_sql.substring(begin, end), begin));
	return end;
    }

    private void error(String message) {
	m_log.addEntry(new JSError(message));
    }

    private boolean isDigit(int i) {
	return i < m_len && Character.isDigit(m_sql.charAt(i));
    }

    // end of the literal or name starting with quote q at i; a doubled quote stays inside
    private int quoted(int i, char q) {
	int j = i + 1;
	while (true) {
	    int end = m_sql.indexOf(q, j);
	    if (end < 0) {
		error(SQLTokenizerErrors.missing_quote(String.valueOf(q), m_sql.substring(i)));
		return m_len;
	    }
	    // Only single quotes double up. 'a''b' finds the quote at 2, sees another at 3, resumes at
	    // 4, and ends after the quote at 5, so the token is the whole 6 characters.
	    if (q == '\'' && end + 1 < m_len && m_sql.charAt(end + 1) == q)
		j = end + 2;
	    else
		return end + 1;
	}
    }

    private int number(int i) {
	int j = i;
	while (isDigit(j))
	    j++;
	// ".." ends the number, so "1..5" gives NUMBER 1, OPERATOR ., NUMBER .5.
	if (j < m_len && m_sql.charAt(j) == '.' && !m_sql.startsWith("..", j)) {
	    j++;
	    while (isDigit(j))
		j++;
	}
	if (j < m_len && Character.toUpperCase(m_sql.charAt(j)) == 'E') {
	    int k = j + 1;
	    if (k < m_len && (m_sql.charAt(k) == '+' || m_sql.charAt(k) == '-'))
		k++;
	    // The exponent is taken only if digits follow it, so "1E" gives NUMBER 1 and WORD E.
	    if (isDigit(k)) {
		j = k;
		while (isDigit(j))
		    j++;
	    }
	}
	return j;
    }

    private int word(int i) {
	int j = i + 1;
	while (j < m_len) {
	    char c = m_sql.charAt(j);
	    if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
		break;
	    j++;
	}
	return j;
    }

    private int skipBlanks(int j) {
	while (j < m_len && Character.isWhitespace(m_sql.charAt(j)))
	    j++;
	return j;
    }

    // end of the host expression whose colon is at i, or 0 if none follows the colon
    private int host(int i) {
	int j = skipBlanks(i + 1);
	// Blanks may follow the colon, so ": x" is one HOST token.
	if (j < m_len && Character.isJavaIdentifierStart(m_sql.charAt(j))) {
	    int end = javaName(j);
	    String mode = m_sql.substring(j, end).toUpperCase();
	    // A mode word counts only when a ( or, after a blank, a name follows. So ":IN(f(x))" and
	    // ":IN x" use the mode, while ":in" alone or ":INx" is a plain name.
	    if (mode.equals("IN") || mode.equals("OUT") || mode.equals("INOUT")) {
		int k = skipBlanks(end);
		if (k < m_len && (m_sql.charAt(k) == '('
				  || (k > end && Character.isJavaIdentifierStart(m_sql.charAt(k)))))
		    j = k;
	    }
	}
	if (j >= m_len)
	    return 0;
	if (m_sql.charAt(j) == '(')
	    return parenthesized(j);
	if (Character.isJavaIdentifierStart(m_sql.charAt(j)))
	    return javaName(j);
	return 0;
    }

    // end of a Java name such as a.b.c starting at j
    private int javaName(int j) {
	j++;
	while (j < m_len) {
	    char c = m_sql.charAt(j);
	    // A dot joins only when a name start follows it, so ":x." ends before the dot.
	    if (c == '.' && j + 1 < m_len && Character.isJavaIdentifierStart(m_sql.charAt(j + 1)))
		j += 2;
	    else if (Character.isJavaIdentifierPart(c))
		j++;
	    else
		break;
	}
	return j;
    }

    // end of the Java expression in parentheses starting at j; Java literals may hold parentheses
    private int parenthesized(int j) {
	int start = j;
	int depth = 0;
	while (j < m_len) {
	    char c = m_sql.charAt(j);
	    if (c == '(')
		depth++;
	    else if (c == ')' && --depth == 0)
		return j + 1;
	    else if (c == '"' || c == '\'') {
		j++;
		while (j < m_len && m_sql.charAt(j) != c)
		    j += m_sql.charAt(j) == '\\' ? 2 : 1;
	    }
	    j++;
	}
	// The text ran out with parentheses still open.
	error(SQLTokenizerErrors.missing_parenthesis(m_sql.substring(start)));
	return m_len;
    }
}

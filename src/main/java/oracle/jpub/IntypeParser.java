/*
 * Parses intype text into a list of entries and only then registers each one as a SQL user type
 * with its Java names. CompilationUnit reads the whole stream into m_text first. advance is the
 * tokenizer: it moves m_pos through that text and leaves the current token in m_token, which
 * sqlPart, javaName and isKeyword then consume or test. m_line counts the newlines passed, for the
 * prefix that where() puts on every error.
 */
package oracle.jpub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Reads the types to publish, as the -input file and the -types and -sql options give them:
 * <pre>
 *   SQL name [AS javaName] [GENERATE javaName]
 * </pre>
 * with the two clauses in either order. name is [schema.]type, each part an identifier or a
 * "quoted" identifier; javaName is a class name, which may be package-qualified. AS names the
 * class that code refers to, GENERATE the class to generate if it differs. Keywords may be in
 * any case; line ends count as spaces. All entries are read before any type is registered.
 */
public class IntypeParser
{
  public IntypeParser(InputStream in)
  {
    m_in = in;
  }

  /**
   * Names the input in messages.
   */
  public void initParser(String fileName)
  {
    // Also resets the line to 1 and the position to 0; with no name set, where() prints the line
    // number only.
    m_fileName = fileName;
    m_line = 1;
    m_pos = 0;
  }

  public void CompilationUnit() throws ParseException, SQLException
  {
    StringBuffer sb = new StringBuffer();
    try
    {
      InputStreamReader r = new InputStreamReader(m_in);
      char[] buf = new char[1024];
      int n;
      while ((n = r.read(buf)) > 0)
        sb.append(buf, 0, n);
      r.close();
    }
    catch (IOException e)
    {
      throw new ParseException(where() + e);
    }
    m_text = sb.toString();

    // Each entry is {schema, type, AS name, GENERATE name}, null where absent. For SQL scott.EMP
    // AS hr.Emp GENERATE hr.EmpBase the tokens are SQL, scott, ., EMP, AS, hr, ., Emp, GENERATE,
    // hr, ., EmpBase, giving {scott, EMP, hr.Emp, hr.EmpBase}.
    Vector entries = new Vector();
    advance();
    while (m_token != null)
    {
      if (!isKeyword("SQL"))
        throw expected("SQL");
      String schema = null;
      advance();
      String type = sqlPart();
      // A dot after the first part means that part was the schema and a type part follows.
      if (".".equals(m_token))
      {
        advance();
        schema = type;
        type = sqlPart();
      }
      String asName = null;
      String generateName = null;
      while (isKeyword("AS") || isKeyword("GENERATE"))
      {
        boolean as = isKeyword("AS");
        // A second AS, or a second GENERATE, in the same entry is rejected.
        if ((as ? asName : generateName) != null)
          throw expected("SQL");
        advance();
        if (as)
          asName = javaName();
        else
          generateName = javaName();
      }
      entries.addElement(new String[] { schema, type, asName, generateName });
    }

    // Registration starts only after all input has parsed, so a syntax error anywhere registers
    // nothing; when addSqlUserType returns null, no Java names are set.
    for (int i = 0; i < entries.size(); i++)
    {
      String[] e = (String[]) entries.elementAt(i);
      SqlType t = SqlType.addSqlUserType(e[0], e[1], SqlType.IS_UNKNOWN, true);
      if (t != null)
        t.getSqlName().setJavaName("", e[2], e[3]);
    }
  }

  /**
   * One part of a SQL name, quotes kept. Leaves the next token in m_token.
   */
  private String sqlPart() throws ParseException
  {
    String s = m_token;
    // A quoted part counts only when it is longer than two characters, so a pair of quotes with
    // nothing inside is refused; advance ensures it ends with a quote.
    boolean ok = s != null && s.length() > 2 && s.charAt(0) == '"';
    // An unquoted part starts with a letter, is not SQL, AS or GENERATE, and goes on with letters,
    // digits, _, $ or #.
    if (s != null && Character.isLetter(s.charAt(0)) && !isKeyword())
    {
      ok = true;
      for (int i = 1; i < s.length(); i++)
      {
        char ch = s.charAt(i);
        if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '$' && ch != '#')
          ok = false;
      }
    }
    if (!ok)
      throw expected("SQL name");
    advance();
    return s;
  }

  /**
   * A Java class name, package-qualified or not. Leaves the next token in m_token.
   */
  private String javaName() throws ParseException
  {
    String s = "";
    while (true)
    {
      String id = m_token;
      // A null token at end of input, or a keyword, fails here; parts are joined with dots until a
      // token other than a dot follows, so a trailing dot fails on the next round.
      boolean ok = id != null && Character.isJavaIdentifierStart(id.charAt(0)) && !isKeyword();
      for (int i = 1; ok && i < id.length(); i++)
        ok = Character.isJavaIdentifierPart(id.charAt(i));
      if (!ok)
        throw expected("Java name");
      s += id;
      advance();
      if (!".".equals(m_token))
        return s;
      s += ".";
      advance();
    }
  }

  private boolean isKeyword(String keyword)
  {
    return keyword.equalsIgnoreCase(m_token);
  }

  private boolean isKeyword()
  {
    return isKeyword("SQL") || isKeyword("AS") || isKeyword("GENERATE");
  }

  /**
   * Reads the next token into m_token: a word, a "quoted" name, a dot, or null at the end.
   */
  private void advance() throws ParseException
  {
    int len = m_text.length();
    char ch = 0;
    while (m_pos < len && Character.isWhitespace(ch = m_text.charAt(m_pos)))
    {
      if (ch == '\n')
        m_line++;
      m_pos++;
    }
    m_token = null;
    if (m_pos >= len)
      return;
    int start = m_pos++;
    // A quoted token runs up to and including the next quote; if there is none, the error leaves
    // m_pos at the end so any later advance yields null.
    if (ch == '"')
    {
      m_pos = m_text.indexOf('"', m_pos) + 1;
      if (m_pos == 0)
      {
        m_pos = len;
        throw new ParseException(where() + "missing closing quote");
      }
    }
    else if (ch != '.')
    {
      // A word ends at whitespace, a dot or a quote, so scott.EMP splits into three tokens, and a
      // dot is a token of its own.
      while (m_pos < len && !Character.isWhitespace(ch = m_text.charAt(m_pos))
             && ch != '.' && ch != '"')
        m_pos++;
    }
    m_token = m_text.substring(start, m_pos);
  }

  private ParseException expected(String what)
  {
    return new ParseException(where() + what + " expected, found "
                              + (m_token == null ? "end of input" : m_token));
  }

  private String where()
  {
    return (m_fileName == null ? "" : m_fileName + ":") + m_line + ": ";
  }

  private InputStream m_in;
  private String m_fileName;
  private String m_text;
  private int m_pos;
  private int m_line = 1;
  private String m_token;
}

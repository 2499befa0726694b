/*
 * Turns a SET assignment to a host variable into an anonymous block. The token stream is used to
 * recognize the statement, and offsets into the original text are used to copy the expression.
 */
package oracle.sqlj.checker;

import java.util.Enumeration;

import sqlj.semantics.sql.SQLTokenizer;

/**
 * Rewrites SQL operations into the forms the vendor's database runs.
 */
public class OracleSQLParse
{
  /**
   * Rewrites a SET statement that assigns an SQL expression to a host variable
   * (<code>SET :x = expr</code>, in a profile possibly <code>SET ? = expr</code>) into the
   * block <code>BEGIN :x := expr; END;</code>, keeping the host marker as it stands.
   *
   * @param sql the SQL text
   * @param tokens the SQLTokenizer.Token elements of sql
   * @return the block, or null if sql is not such a SET statement
   */
  public static String getOracleSetStatement(String sql, Enumeration tokens)
  {
    // Exactly four tokens are read: SET, the host marker, "=" and the first token of the
    // expression. Fewer tokens mean no match, and the enumeration is left partly consumed.
    SQLTokenizer.Token[] t = new SQLTokenizer.Token[4];
    for (int i = 0; i < t.length; i++)
    {
      if (!tokens.hasMoreElements())
        return null;
      t[i] = (SQLTokenizer.Token) tokens.nextElement();
    }
    // A "?" marker is accepted by its image whatever its kind.
    if (t[0].kind != SQLTokenizer.WORD || !t[0].image.equalsIgnoreCase("SET")
        || !(t[1].kind == SQLTokenizer.HOST || t[1].image.equals("?"))
        || !t[2].image.equals("="))
      return null;

    // The expression is copied from the source text, from the fourth token's offset to the end, so
    // its spacing is kept; for example, "SET :x = a + 1" gives "BEGIN :x := a + 1; END;".
    return "BEGIN " + t[1].image + " := " + sql.substring(t[3].offset).trim() + "; END;";
  }
}

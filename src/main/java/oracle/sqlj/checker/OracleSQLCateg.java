/*
 * Guesses the role of one SQL token by a case-insensitive lookup in two static tables, and splits
 * identifiers that may be quoted and schema-qualified. The keyword table marks statement-leading
 * words as DDL or other, and the built-in table marks function names as row or aggregate
 * functions. The predicates lower-case the token and compare the stored marker by identity. This
 * works because each marker is one shared Integer instance. splitName drives the nested SplitId
 * enumeration, which consumes its trimmed string one dot-separated atom at a time.
 */
package oracle.sqlj.checker;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Very dumb prediction of SQL statement category
 */
class OracleSQLCateg
{
  /**
   * The tables are read with ==, so only these instances may be stored; a new Integer with the
   * same value would never match.
   */
  private static Integer isDDL = new Integer(0);
  private static Integer isOther = new Integer(1);
  private static Integer isFunction = new Integer(2);
  private static Integer isAggregateFunction = new Integer(3);
  private static Hashtable SQLKeywords = new Hashtable();
  static
  {
    // "replace" is DDL here and also a row function in SQLBuiltIns, so both isDDL and
    // isRowFunction return true for it.
    SQLKeywords.put("alter", isDDL);
    SQLKeywords.put("assert", isDDL);
    SQLKeywords.put("define", isDDL);
    SQLKeywords.put("grant", isDDL);
    SQLKeywords.put("revoke", isDDL);
    SQLKeywords.put("create", isDDL);
    SQLKeywords.put("replace", isDDL);
    SQLKeywords.put("drop", isDDL);
    // These count as statement starts for isStatement but are not DDL.
    SQLKeywords.put("update", isOther);
    SQLKeywords.put("delete", isOther);
    SQLKeywords.put("set", isOther);
  }
  private static Hashtable SQLBuiltIns = new Hashtable();
  static
  {
    // Numeric Functions
    SQLBuiltIns.put("abs", isFunction);
    SQLBuiltIns.put("acos", isFunction);
    SQLBuiltIns.put("asin", isFunction);
    SQLBuiltIns.put("atan", isFunction);
    SQLBuiltIns.put("atan2", isFunction);
    SQLBuiltIns.put("ceil", isFunction);
    SQLBuiltIns.put("cos", isFunction);
    SQLBuiltIns.put("cosh", isFunction);
    SQLBuiltIns.put("exp", isFunction);
    SQLBuiltIns.put("floor", isFunction);
    SQLBuiltIns.put("ln", isFunction);
    SQLBuiltIns.put("log", isFunction);
    SQLBuiltIns.put("mod", isFunction);
    SQLBuiltIns.put("power", isFunction);
    SQLBuiltIns.put("round", isFunction);
    SQLBuiltIns.put("sign", isFunction);
    SQLBuiltIns.put("sin", isFunction);
    SQLBuiltIns.put("sinh", isFunction);
    SQLBuiltIns.put("sqrt", isFunction);
    SQLBuiltIns.put("tan", isFunction);
    SQLBuiltIns.put("tanh", isFunction);
    SQLBuiltIns.put("trunc", isFunction);
    // Character Functions
    SQLBuiltIns.put("chr", isFunction);
    SQLBuiltIns.put("concat", isFunction);
    SQLBuiltIns.put("initcap", isFunction);
    SQLBuiltIns.put("lower", isFunction);
    SQLBuiltIns.put("lpad", isFunction);
    SQLBuiltIns.put("ltrim", isFunction);
    SQLBuiltIns.put("nls_initcap", isFunction);
    SQLBuiltIns.put("nls_lower", isFunction);
    SQLBuiltIns.put("nls_upper", isFunction);
    SQLBuiltIns.put("replace", isFunction);
    SQLBuiltIns.put("rpad", isFunction);
    SQLBuiltIns.put("rtrim", isFunction);
    SQLBuiltIns.put("soundex", isFunction);
    SQLBuiltIns.put("substr", isFunction);
    SQLBuiltIns.put("substrb", isFunction);
    SQLBuiltIns.put("translate", isFunction);
    SQLBuiltIns.put("trim", isFunction);
    SQLBuiltIns.put("upper", isFunction);
    SQLBuiltIns.put("ascii", isFunction);
    SQLBuiltIns.put("instr", isFunction);
    SQLBuiltIns.put("instrb", isFunction);
    SQLBuiltIns.put("length", isFunction);
    SQLBuiltIns.put("lengthb", isFunction);
    SQLBuiltIns.put("nlssort", isFunction);
    // Date Functions
    SQLBuiltIns.put("add_months", isFunction);
    SQLBuiltIns.put("last_day", isFunction);
    SQLBuiltIns.put("months_between", isFunction);
    SQLBuiltIns.put("new_time", isFunction);
    SQLBuiltIns.put("next_day", isFunction);
    SQLBuiltIns.put("sysdate", isFunction);
    // Conversion Functions
    SQLBuiltIns.put("chartorowid", isFunction);
    SQLBuiltIns.put("convert", isFunction);
    SQLBuiltIns.put("hextoraw", isFunction);
    SQLBuiltIns.put("rawtohex", isFunction);
    SQLBuiltIns.put("rowidtochar", isFunction);
    SQLBuiltIns.put("to_char", isFunction);
    SQLBuiltIns.put("to_date", isFunction);
    SQLBuiltIns.put("to_lob", isFunction);
    SQLBuiltIns.put("to_multi_byte", isFunction);
    SQLBuiltIns.put("to_number", isFunction);
    SQLBuiltIns.put("to_single_byte", isFunction);
    // Miscellaneous Functions
    SQLBuiltIns.put("dump", isFunction);
    SQLBuiltIns.put("empty_blob", isFunction);
    SQLBuiltIns.put("empty_clob", isFunction);
    SQLBuiltIns.put("bfilename", isFunction);
    SQLBuiltIns.put("greatest", isFunction);
    SQLBuiltIns.put("least", isFunction);
    SQLBuiltIns.put("nls_charset_decl_len", isFunction);
    SQLBuiltIns.put("nls_charset_id", isFunction);
    SQLBuiltIns.put("nls_charset_name", isFunction);
    SQLBuiltIns.put("nvl", isFunction);
    SQLBuiltIns.put("sys_context", isFunction);
    SQLBuiltIns.put("sys_guid", isFunction);
    SQLBuiltIns.put("uid", isFunction);
    SQLBuiltIns.put("user", isFunction);
    SQLBuiltIns.put("userenv", isFunction);
    SQLBuiltIns.put("vsize", isFunction);
    // Object Reference Functions
    SQLBuiltIns.put("deref", isFunction);
    SQLBuiltIns.put("reftohex", isFunction);
    SQLBuiltIns.put("make_ref", isFunction);
    // Aggregate Functions 
    SQLBuiltIns.put("avg", isAggregateFunction);
    SQLBuiltIns.put("count", isAggregateFunction);
    SQLBuiltIns.put("grouping", isAggregateFunction);
    SQLBuiltIns.put("max", isAggregateFunction);
    SQLBuiltIns.put("min", isAggregateFunction);
    SQLBuiltIns.put("stddev", isAggregateFunction);
    SQLBuiltIns.put("sum", isAggregateFunction);
    SQLBuiltIns.put("variance", isAggregateFunction);
  }
  
  // Return true if <code>sql</code> is likely to correspond to a DDL
  // statement 
  static boolean isDDL(String sql)
  {
    // The lookup ignores case, so CREATE and Create both match; null gives false.
    return (sql != null) && SQLKeywords.get(sql.toLowerCase()) == isDDL;
  }
  
  // Return true if the string is likely to be the first token of a SQL
  // statement 
  static boolean isStatement(String sql)
  {
    // True for any entry in the keyword table, DDL or not; e.g. delete gives true, while select is
    // absent and gives false.
    return (sql != null) && (SQLKeywords.get(sql.toLowerCase()) != null);
  }

  // Return true if <code>sql</code> is a CAST function
  static boolean isCast(String sql)
  {
    return (sql != null) && sql.equalsIgnoreCase("CAST");
  }

  /**
   * True only for the two words that open a block, ignoring case.
   */
  static boolean isBlock(String sql)
  {
    return (sql != null) && 
      (sql.equalsIgnoreCase("begin") || sql.equalsIgnoreCase("declare"));
  }

  // True if <code>sql</code> is a built-in row function 
  static boolean isRowFunction(String sql)
  { 
    // Aggregate names such as sum return false here, because their marker differs.
    if (sql == null)
      return false;
    else
      return (SQLBuiltIns.get(sql.toLowerCase()) == isFunction);
  }

  // True if <code>sql</code> is a built-in aggregate function 
  static boolean isAggregateFunction(String sql)
  { 
    if (sql == null)
      return false;
    else
      return (SQLBuiltIns.get(sql.toLowerCase()) == isAggregateFunction);
  }

  /**
   * "Splits" a SQL Identifier (possibly delimited by double-quotes and
   * with a leading <code>&lt;user&gt;.</code> qualifier into 
   * its constituent atoms:
   * (non-null) <code>&lt;user&gt;</code> identifier or null and
   * <code>&lt;id&gt;</code> identifier
   */
  static String[] splitName(String s)
  {
    // E.g. app."MyType" gives {APP, MyType} and mytype gives {null, MYTYPE}; null or empty input
    // gives {null, null}.
    Enumeration e = new SplitId(s);
    String[] res = new String[2];

    if (e.hasMoreElements())
      res[0] = (String) e.nextElement();
    if (e.hasMoreElements())
      res[1]  = (String) e.nextElement();
    else
    {
      // A single atom is the identifier, so it moves to slot 1 and the schema slot becomes null.
      res[1] = res[0];
      res[0] = null;
    }
    // A third atom is rejected with an exception that has no message.
    if (e.hasMoreElements())
      throw new IllegalArgumentException();
    
    return res;
  }
 
  /**
   * m_s holds the unconsumed rest of the input; when it is null or empty, the enumeration is
   * exhausted.
   */
  static class SplitId implements Enumeration
  {
    String m_s;
    SplitId(String s)
    {
      m_s = (s == null) ? null : s.trim();
    }
    
    public boolean hasMoreElements()
    {
      return (m_s != null) && !m_s.equals("");
    }
    
    // both member elements are of type String
    public Object nextElement()
    {
      // A quoted atom keeps its case and its inner characters, including dots, and an empty pair
      // of quotes returns null.
      if (!hasMoreElements()) throw new NoSuchElementException();
  
      // quoted identifier
      if (m_s.startsWith("\""))
      {
        // skip quote
        m_s = m_s.substring(1);
        int i = m_s.indexOf("\"");
        if (i >= 0)
        {
          String res = m_s.substring(0,i);
          
          // empty quoted identifier
          if (res.equals(""))
            res = null;
          
          // skip quote, trimming, check next
          m_s = m_s.substring(i+1).trim(); 
          // After the closing quote, only the end of the text or a dot may follow; e.g. "a" b
          // throws with message b, while a trailing dot as in "a". just ends the input.
          if (!m_s.equals(""))
          {
            if (!m_s.startsWith("."))
              throw new IllegalArgumentException(m_s);
            
            // skip . 
            m_s = m_s.substring(1).trim();
          }              
          return res; 
        }
        else
          // unterminated quoted identifier
          throw new IllegalArgumentException(m_s);
      }
  
      // unquoted identifier
      else
      {
        // An unquoted atom runs to the first dot and is trimmed and upper-cased; an empty atom, as
        // in .x, returns null.
        int i = m_s.indexOf(".");
        if (i >= 0)
        {
          String res = (m_s.substring(0,i)).trim();
          m_s = m_s.substring(i+1).trim();
          if (res.equals(""))
            return null;
          else
            return res.toUpperCase();
        }
        // No . in m_s
        else
        {
          // The last unquoted atom takes the whole remainder, and setting m_s to null ends the
          // enumeration.
          String res = m_s;
          m_s = null;
          return res.toUpperCase();
        }
      }
    }
  }
}

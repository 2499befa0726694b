/*
 * Rewrites compiler diagnostics line by line, replacing positions in generated .java files with
 * the matching .sqlj positions and blanking embedded position markers. main reads each line and
 * looks for a "name.java:" (JDK style) or "name.java(" (Microsoft style) prefix. It then fetches a
 * cached SourceMapper for that name, parses the line/column range, has the mapper translate it and
 * rebuilds the prefix with the .sqlj suffix. Mappers stay in a static table shared across calls,
 * which also holds a negative entry for names whose mapper reports a negative size. The boolean
 * result depends only on the last line printed.
 */
package sqlj.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Maps compiler messages on generated .java files back to SQLJ source positions.
 */
public class LogMapper 
{ // this needs to be adapted for each compiler version
  private static String SQLJ_SUFFIX = ".sqlj";
  private static String JAVA_SUFFIX = ".java";
  private static String TMP_FILE = "JavacWrapper.tmp";
  /**
   * When set, each rewritten position is followed by the original .java position in brackets.
   */
  private static boolean verbose = false;
  private static boolean Verbose = false;

  /**
   * Which diagnostic layout a line matched; NONE leaves the line's position text untouched.
   */
  private static final int NONE = 0;
  private static final int JDK_STYLE = 1;
  private static final int MICROSOFT_STYLE = 2;

  /**
   * Reads compiler output and rewrites .java file positions
   * into the corresponding .sqlj file positions.
   * Returns false if the last line reports an error.
  */
  public static boolean main(InputStream is, PrintStream ps)
  {
    String lastLine = null;
    try
      {
        InputStreamReader isr = new InputStreamReader(is);
        LineNumberReader lr = new LineNumberReader(isr);

        String s = null;
        int pos = 0;
        // Both suffixes are six characters long, so the offsets later computed with
        // fileSuffix.length() hold for either style.
        String fileSuffix = JAVA_SUFFIX + ":";
        String fileSuffixMSoft = JAVA_SUFFIX + "(";

        try
          {
            // s is still null here, so an empty stream leaves lastLine null and the method returns
            // true.
            lastLine = s;
            s = lr.readLine();

            String file = null;
            SourceMapper sm = null;

            while (s != null)
              { // parse string
                int style = NONE;

                pos = s.indexOf(fileSuffix);
                // pos > 0 requires at least one character of file name before the suffix; a line
                // starting with the suffix is passed through unchanged.
                if (pos > 0)
                  style = JDK_STYLE;
                else
                  { // if not the first the try the second
                    pos = s.indexOf(fileSuffixMSoft);
                    if (pos > 0) style = MICROSOFT_STYLE;
                  }

                // then process accordingly
                if (pos > 0)
                  {
                    // file is the path without ".java", used both as the cache key and to build
                    // the .sqlj name.
                    file = s.substring(0,pos);
                    if (file != null)
                      { // get a new SourceMapper
                        sm = getSourceMapper(file);
                        if (sm != null)
                          {
                            int pos2 = 0;
                            // The range ends at the next ':' for JDK style or the next ')' for
                            // Microsoft style.
                            if (style == JDK_STYLE)
                              pos2 = s.indexOf(":", pos+fileSuffix.length());
                            else
                              pos2 = s.indexOf(")", pos+fileSuffixMSoft.length());
                            if (pos2 > 0)
                              {
                                // process the range in detail
                                String range = s.substring(pos+fileSuffix.length(),pos2+1);
                                String rangeInfo = "";
                                if (verbose)
                                  rangeInfo = "[" + file+fileSuffix 
                                    + s.substring(pos+fileSuffix.length(),pos2) + "]";

                                int idx = 0;
                                // scol defaults to 1 when the message has no column. The closing
                                // ':' or ')' is kept in range, so each digit loop stops on it. For
                                // "Foo.java:12.5-12.9: msg" range is "12.5-12.9:", giving sline
                                // 12, scol 5, eline 12, ecol 9; for "Foo.java(12,5): msg" range is
                                // "12,5)", giving 12 and 5 with the end equal to the start.
                                int sline = 0, scol = 1, eline = 0, ecol = 0;
                                boolean column_seen = false;
                                char ch = range.charAt(idx++);
                                while(ch >= '0' && ch <= '9')
                                  {
                                    sline *= 10;
                                    sline += ((int) ch)-((int) '0');
                                    ch = range.charAt(idx++);
                                  }
                                // sline seen here
                                if ((style == JDK_STYLE && ch == '.') ||
                                    (style == MICROSOFT_STYLE && ch == ','))
                                  {
                                    column_seen = true;
                                    scol = 0;
                                    ch = range.charAt(idx++);
                                    while (ch >= '0' && ch <= '9')
                                      {
                                        scol *= 10;
                                        scol += ((int) ch)-((int) '0');
                                        ch = range.charAt(idx++);
                                      }
                                  }
                                // Without an explicit end, the end position equals the start; only
                                // JDK style can carry a "-" end line and "." end column.
                                eline = sline;
                                if (style == JDK_STYLE && ch == '-')
                                  {
                                    eline = 0;
                                    ch = range.charAt(idx++);
                                    while(ch >= '0' && ch <= '9')
                                      {
                                        eline *= 10;
                                        eline += ((int) ch)-((int) '0');
                                        ch = range.charAt(idx++);
                                      }
                                  }
                                ecol = scol;
                                if (style == JDK_STYLE && ch == '.')
                                  {
                                    column_seen = true;
                                    ecol = 0;
                                    ch = range.charAt(idx++);
                                    while(ch >= '0' && ch <= '9')
                                      {
                                        ecol *= 10;
                                        ecol += ((int) ch)-((int) '0');
                                        ch = range.charAt(idx++);
                                      }
                                  }
                                // scol seen here
                                sm.tgtLineToSrc(sline, scol, eline, ecol);
                                // prepare substitution for each branch
                                int orig_sline = sm.startLine();
                                // The getters take no arguments, so they read the result left in
                                // the mapper by the preceding tgtLineToSrc call and must follow
                                // it.
                                int orig_scol = sm.startCol();
                                int orig_eline = sm.endLine();
                                int orig_ecol = sm.endCol();
                                // to simplify following code just handle decisions once
                                boolean suppress_end = 
                                  ((style == MICROSOFT_STYLE)
                                   || (orig_sline == orig_eline
                                       && orig_scol == orig_ecol)); // suppress range info if equal
                                // A column is dropped only for a JDK line whose input had no
                                // column and whose mapped range is a single point, so
                                // "Foo.java:12: msg" becomes "Foo.sqlj:N: msg".
                                boolean suppress_column = (style == JDK_STYLE)
                                  && suppress_end
                                  && ! column_seen;
                                String origRange = "" + orig_sline;
                                // Microsoft output always gets line and column and never an end
                                // position.
                                if (style == MICROSOFT_STYLE)
                                  {
                                    origRange += (","+String.valueOf(orig_scol));  
                                    s = file+SQLJ_SUFFIX + "(" + origRange + ")" +
                                      rangeInfo +
                                      s.substring(pos2+1);
                                  }
                                else
                                  {
                                    if(!suppress_column)
                                      origRange += ("."+String.valueOf(orig_scol));  
                                    if (!suppress_end)
                                      {
                                        // This branch is only reached for JDK style, so the
                                        // separator is always "-".
                                        origRange += (JDK_STYLE == style ? "-" : ",");
                                        origRange += ""+String.valueOf(orig_eline);
                                        if(!suppress_column)
                                          origRange += ("."+String.valueOf(orig_ecol));
                                      }
                                    // Everything after the closing ':' of the range is kept as it
                                    // was.
                                    s = file+SQLJ_SUFFIX + ":" + origRange + ":" +
                                      rangeInfo +
                                      s.substring(pos2+1);
                                  }
                              }
                          }
                      }
                  }
                if (! Verbose // modify
                    && s.indexOf("/*") >= 0 && s.indexOf("*/") >= 0) // /*n^m*/ or /*$*/
                  { // blank out the markers in place, keeping the line length
                    char[] carr = s.toCharArray();

                    // identify patterns /*$*/ or /*<digits>^<digits>*/
                    int j = -1;
                    int l = s.length()-5;
                    for (int i = 0; i <= l; i++)
                      {
                        if (carr[i] == '/' && carr[i+1] == '*')
                          { // what follows?
                            if (carr[i+2] == '$' && carr[i+3] == '*' && carr[i+4] == '/')
                              {
                                j = i+4;
                              }
                            else
                              {
                                int m = i+2; // skip /*
                                if (isDigit(carr[m]))
                                  {
                                    for(; m < l+2 && isDigit(carr[m]); m++); // skip digits
                                    if (carr[m] == '^')
                                      {
                                        // one more digit
                                        m++;
                                        if (isDigit(carr[m]))
                                          {
                                            for(; m < l+3 && isDigit(carr[m]); m++);
                                            if (carr[m] == '*' && carr[m+1] == '/')
                                              j = m+1;
                                          }
                                      }
                                  }
                              }
                          }
                        if (j > 0)
                          { // substitute
                            for (int k = i; k <= j; k++)
                              carr[k] = ' ';
                            i = j;                                   
                            j = -1;
                          }
                      }
                    s = String.valueOf(carr);
                  }
                // Each input line is printed, whether or not it matched a position.
                ps.println(s);

                // lastLine holds the line as printed, after any rewriting.
                lastLine = s;
                s = lr.readLine();
              } // end parse loop
          }
        catch (IOException ioe1) // readLine
          {
          }

        // This is also reached after a readLine failure, since that exception is swallowed;
        // failures while closing are swallowed by the outer catch.
        if (lr != null) lr.close();
        if (isr != null) isr.close();
      }
    catch (IOException ioe0) // close
      {
      }
    // Returns false only when the last printed line contains " error" after its first character,
    // e.g. "Foo.sqlj:3: error: ..."; every other case, including empty input, gives true.
    return lastLine != null && lastLine.indexOf(" error") > 0 ? false : true;
  }

  private static boolean isDigit(char c)
  {
    return (c >= '0' && c <= '9');
  }

  /**
   * Static cache keyed by file name without ".java", shared by every call to main; values are a
   * SourceMapper or the FALSE sentinel.
   */
  private static Hashtable m_smapper = new Hashtable();
  /**
   * The sentinel is compared by identity, so only this instance marks a name whose mapper could
   * not be used.
   */
  private static Boolean FALSE=new Boolean(false);
  /**
   * Builds a mapper from name plus ".java" on the first request for a name. A negative size is
   * cached as FALSE and gives null, so later lines for that file pass through unmapped and no new
   * mapper is built for it.
   */
  private static SourceMapper getSourceMapper(String file)
  {
    Object o = m_smapper.get(file);
    if (o == null)
      {
        SourceMapper sm = new SourceMapper(file+JAVA_SUFFIX);
        if (sm.size() < 0)
          {
            m_smapper.put(file, FALSE);
            return null;
          }
        else
          {
            m_smapper.put(file, sm);
            return sm;
          }
      }
    else
      {
        // Identity comparison against the sentinel; every other stored value is a SourceMapper.
        if (o == FALSE) return null;
        else return (SourceMapper) o;
      }
  }
}

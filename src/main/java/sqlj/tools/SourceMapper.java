/*
 * Reads the whole generated text once and records each marker comment with its java position, then
 * answers queries by binary search over those records. While read walks the text, it already calls
 * map against the entries found so far, to record where the mapped text stopped at each end
 * marker. tgtLineToSrc maps a start and an end position into fields that the four accessors
 * return, so each query overwrites the previous one.
 */
package sqlj.tools;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Maps positions in a generated .java file back to the original source, using the
 * markers written into the generated file as block comments: "L^C" starts text
 * taken from source line L, column C, and "$" ends it. A position in generated
 * text maps to the nearest preceding mapped source position; a position before
 * the first marker keeps its own line and column. Lines and columns are 1-based.
 */
public class SourceMapper
{
  // one entry per marker: java line, java column of the marker, java column
  // after it, source line and column (for an end marker, where the mapped text
  // stopped), then 1 for a start marker or 0 for an end marker
  private Vector m_entries = new Vector();
  // number of start markers, or -1 if the file could not be read
  private int m_size = 0;

  /**
   * Results of the last tgtLineToSrc, 0 before the first call.
   */
  private int m_startLine, m_startCol, m_endLine, m_endCol;
  /**
   * Output of map.
   */
  private int m_line, m_col;

  public SourceMapper(Reader r)
  {
    read(r);
  }

  /**
   * A file that cannot be opened leaves size() at -1 and no entries, so every position maps to
   * itself.
   */
  public SourceMapper(String javaFileName)
  {
    try
    {
      read(new FileReader(javaFileName));
    }
    catch (IOException e)
    {
      m_size = -1;
    }
  }

  private void read(Reader r)
  {
    StringBuffer sb = new StringBuffer();
    try
    {
      try
      {
        char[] buf = new char[4096];
        for (int n; (n = r.read(buf)) != -1; )
          sb.append(buf, 0, n);
      }
      finally
      {
        r.close();
      }
    }
    catch (IOException e)
    {
      m_size = -1;
      return;
    }
    String text = sb.toString();
    int line = 1, col = 1, len = text.length();
    // true while only blanks and markers stand before col on this line
    boolean blank = true;
    for (int i = 0; i < len; i++, col++)
    {
      char c = text.charAt(i);
      if (c == '\n')
      {
        line++;
        // Reset to 0 because the loop's col++ brings it to 1 for the next character.
        col = 0;
        blank = true;
      }
      else if (c == '/' && text.startsWith("/*", i))
      {
        int end = text.indexOf("*/", i + 2);
        String m = text.substring(i + 2, end < 0 ? i + 2 : end);
        int caret = m.indexOf('^');
        boolean start = caret > 0 && caret < m.length() - 1
          && digits(m, 0, caret) && digits(m, caret + 1, m.length());
        blank = blank && (start || m.equals("$"));
        if (start || m.equals("$"))
        {
          map(line, col);
          // a marker with only blanks before it also covers the start of its line
          int[] e = { line, blank ? 1 : col, col + m.length() + 4, m_line, m_col, 0 };
          if (start)
          {
            e[3] = Integer.parseInt(m.substring(0, caret));
            e[4] = Integer.parseInt(m.substring(caret + 1));
            e[5] = 1;
            m_size++;
          }
          m_entries.addElement(e);
          col = e[2] - 1;
          i = end + 1;
        }
      }
      else if (c != ' ' && c != '\t' && c != '\r')
        blank = false;
    }
  }

  private static boolean digits(String s, int from, int to)
  {
    for (int i = from; i < to; i++)
      if (s.charAt(i) < '0' || s.charAt(i) > '9')
        return false;
    return true;
  }

  // sets m_line and m_col to the source position of a java position
  private void map(int line, int col)
  {
    int[] e = null;
    int lo = 0, hi = m_entries.size() - 1;
    while (lo <= hi)
    {
      int mid = (lo + hi) / 2;
      int[] x = (int[]) m_entries.elementAt(mid);
      // Finds the last entry at or before the position. Entries are added in text order, which
      // keeps them sorted by line and then column.
      if (x[0] < line || (x[0] == line && x[1] <= col))
      {
        e = x;
        lo = mid + 1;
      }
      else
        hi = mid - 1;
    }
    if (e == null)
    {
      m_line = line;
      m_col = col;
    }
    else if (e[5] == 0)
    {
      m_line = e[3];
      m_col = e[4];
    }
    else
    {
      m_line = e[3] + line - e[0];
      m_col = (line == e[0]) ? e[4] + Math.max(0, col - e[2]) : col;
    }
  }

  /**
   * Number of start markers: 0 if there are none, below 0 if the file could
   * not be read.
   */
  public int size()
  {
    return m_size;
  }

  public void tgtLineToSrc(int line, int col)
  {
    // A single position fills both start and end with the same result.
    tgtLineToSrc(line, col, line, col);
  }

  public void tgtLineToSrc(int sLine, int sCol, int eLine, int eCol)
  {
    map(sLine, sCol);
    m_startLine = m_line;
    m_startCol = m_col;
    map(eLine, eCol);
    m_endLine = m_line;
    m_endCol = m_col;
  }

  public int startLine() { return m_startLine; }
  public int startCol() { return m_startCol; }
  public int endLine() { return m_endLine; }
  public int endCol() { return m_endCol; }
}

/*
 * Runs the checker example's main with System.out captured and compares the printed report. The
 * first run is offline with verbose on, the second uses a connection URL. The report lists every
 * statement, with each problem printed under the statement it belongs to, and ends with the
 * totals.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CheckerExampleTest
{
  /**
   * System.out is restored even when main throws. Line separators become \n, so the expected
   * strings do not depend on the platform.
   */
  static String run(String[] args) throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      CheckerExample.main(args);
    }
    finally
    {
      System.setOut(out);
    }
    return buf.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  void checksOfflineAndOnline() throws Exception
  {
    String offline = run(new String[] { "-verbose", "oracle.sqlj.checker.OracleChecker" });
    assertTrue(offline.startsWith("1. SELECT id, name, price, added FROM items WHERE price > :minPrice\n"
      + "Info: [Using SQL checker: oracle.sqlj.checker.Oracle8OfflineChecker ]\n"
      + "Info: SQL statement checked offline: "), offline);
    // Only the head and the totals of the offline report are fixed; the lines in between are not
    // compared.
    assertTrue(offline.endsWith("2 errors, 1 warnings\n"), offline);

    // A host item whose type cannot be mapped makes its statement uncheckable online, shown as a
    // warning after the type error.
    assertEquals("1. SELECT id, name, price, added FROM items WHERE price > :minPrice\n"
      + "2. INSERT INTO items (id, name, price, added) VALUES (:id, :name, :price, :added)\n"
      + "3. CALL price_of(:IN id, :OUT price)\n"
      + "4. UPDATE items SET added = :when WHERE id = :id\n"
      + "Error: unsupported Java type java.util.Date for host item #1\n"
      + "Warning: Cannot analyze SQL statement online: unable to determine SQL types for 1 host items.\n"
      + "5. UPDATE items SET price = :price WHERE id = :id\n"
      + "Error: Java type java.sql.Date for host item #1 does not fit SQL type NUMERIC\n"
      + "6. INSERT INTO items (id, price) VALUES (:id, :price)\n"
      + "Warning: Invalid CustomDatum implementation in CheckerExample$BadMoney: spurious SQL name _SQL_NAME\n"
      + "Error: unsupported Java type CheckerExample$BadMoney for host item #2\n"
      + "Warning: Cannot analyze SQL statement online: unable to determine SQL types for 1 host items.\n"
      + "3 errors, 3 warnings\n",
      run(new String[] { "oracle.sqlj.checker.OracleChecker", "jdbc:oracle:thin:@mem:checkerjob" }));
  }
}

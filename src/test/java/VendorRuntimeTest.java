/*
 * Runs RuntimeExample on a jdbc:oracle:thin in-memory URL after its profile has been customized.
 * Setup deletes the .ser file and runs the example once to write it, then customizes it through
 * CustomizerTest.customize, which must return 0. Teardown deletes the file again. One test checks
 * the customized run's extra vendor-only output; the other sends nulls in and reads nulls back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sqlj.runtime.ref.DefaultContext;

public class VendorRuntimeTest
{
  static File ser;

  @BeforeAll
  static void customizeTheExampleProfile() throws Exception
  {
    ser = RuntimeExample.serFile();
    ser.delete();
    // This run only writes the profile that the customizer needs; its output is not checked.
    RuntimeTest.run();
    assertEquals(0, CustomizerTest.customize(new String[] { ser.getPath() }));
  }

  @AfterAll
  static void removeTheProfile()
  {
    ser.delete();
  }

  @Test
  void customizedExampleRunsOnTheVendorConnection() throws Exception
  {
    String out = RuntimeTest.run("jdbc:oracle:thin:@mem:vendorjob");
    // "reading profile" shows that the customized file from setup was used and not rewritten.
    assertTrue(out.startsWith("reading profile"), out);
    assertTrue(out.endsWith("total QTY like 'a%': 9\ncommit: 0\n"
      + "untyped select: a 2-column java.sql.ResultSet, converted to ItemIter:\n"
      + "  banana 7\n  avocado 5\n  apple 3\n  apricot 1\n"
      + "query without QTY: Invalid column name (SQLState 46121)\n"
      + "values bound and read back by name (the query gives them in reverse):\n"
      + "  2.5, pear, 2024-02-29 12:30:00.0, cafe, 9.99, ripe, biggest banana 7\n"
      + "names as an AsciiStream: apple, apricot, avocado, banana\n"), out);
  }

  @Test
  void nullInAndOutThroughTheClosures() throws Exception
  {
    DefaultContext.setDefaultContext(null);
    RuntimeExample.connect("jdbc:oracle:thin:@mem:vendornulls", "sa", "");
    // main is not run here, so the profile key is loaded into the example's key field directly,
    // with RuntimeTest's loader.
    RuntimeExample.key = DefaultContext.getProfileKey(RuntimeTest.loader, RuntimeExample.PROFILE);
    RuntimeExample.update(0);
    // no items: a NULL cursor
    assertNull(RuntimeExample.biggest());
    // Seven null inputs; four of the returned columns are checked to come back as null.
    RuntimeExample.ValueIter v = RuntimeExample.values(null, null, null, null, null, null, null);
    assertTrue(v.next());
    assertNull(v.NUM());
    assertNull(v.PICKED());
    assertNull(v.TAG());
    assertNull(v.PAIR());
    v.close();
    DefaultContext.getDefaultContext().getConnection().close();
  }
}

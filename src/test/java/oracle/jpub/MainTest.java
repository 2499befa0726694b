/*
 * run sends both stdout and stderr of Main.main into one buffer and restores both streams in
 * finally. The test goes step by step from no arguments (the usage text), to a bad mapping, to an
 * unknown option with no user, to a run with user and URL. It ends by opening a second connection
 * to the same URL.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.jpub.mesg.JPubMessages;
import org.junit.jupiter.api.Test;

class MainTest
{
  static String run(String[] args)
  {
    // Both streams are saved, because messages such as the usage text may go to either one.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    System.setErr(new PrintStream(buf, true));
    try
    {
      Main.main(args);
    }
    finally
    {
      System.setOut(out);
      System.setErr(err);
    }
    return buf.toString();
  }

  @Test
  void optionsThenStopAtBlankProfile() throws Exception
  {
    assertTrue(run(new String[0]).contains(JPubMessages.user()));
    assertTrue(run(new String[] { "-mapping=JDBC" }).contains(JPubMessages.badMapping("JDBC")));
    String s = run(new String[] { "-nosuch", "-sql=PERSON" });
    assertTrue(s.contains(JPubMessages.badOption("-nosuch")) && s.contains(JPubMessages.noUser()));
    s = run(new String[] { "-user=scott/tiger", "-url=jdbc:oracle:thin:@mem:pub", "-sql=PERSON" });
    // Only with both user and URL set does the output get as far as naming the profile class.
    assertTrue(s.contains("oracle.jpub.Main_SJProfile0"), s);
    // the driver is registered by now; a new connection still opens
    assertNotNull(new Konnection("jdbc:oracle:thin:@mem:pub", "scott", "tiger").getConnection());
  }
}

/*
 * Exercises the SQLJ runtime through RuntimeExample and the profile classes. The first test calls
 * run twice against one in-memory H2 database. Both runs share the example's .ser file, so the
 * first run writes the profile and the second reads it back. Other tests resolve profile keys in
 * three ways: as a Profile class, through a SerializedProfile stream, and as a .ser resource on a
 * URLClassLoader. They also check that a customization is chosen only if it accepts the
 * connection, and check the SQLStates for a missing default context and for SQL NULL read as an
 * int. DefaultContext is static, so tests clear it before connecting.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.Customization;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.SerializedProfile;
import sqlj.runtime.profile.ref.RTResultSetJDBC;
import sqlj.runtime.profile.ref.TransactionControlProfile;
import sqlj.runtime.ref.DefaultContext;

public class RuntimeTest
{
  /**
   * Loader for this class's class loader, shared by every profile built here and by
   * VendorRuntimeTest's key lookup; profileResolution checks that a resolved profile keeps the
   * loader it was looked up with.
   */
  static Loader loader = RuntimeContext.getRuntime().getLoaderForClass(RuntimeTest.class);

  @Test
  void exampleWritesItsProfileThenRunsFromTheSerFile() throws Exception
  {
    // Deleting first forces the "wrote profile" path, even if an earlier run left the file behind.
    RuntimeExample.serFile().delete();
    String first = run();
    String second = run();
    RuntimeExample.serFile().delete();
    assertTrue(first.startsWith("wrote profile"), first);
    assertTrue(second.startsWith("reading profile"), second);
    // Both runs must end with this text, so writing versus reading the profile changes only the
    // opening line.
    String job = "items like 'a%' with QTY >= 2:\n  apple 3\n  avocado 5\n"
      + "total QTY like 'a%': 9\ncommit: 0\n"
      + "untyped select: a 2-column java.sql.ResultSet, converted to ItemIter:\n"
      + "  banana 7\n  avocado 5\n  apple 3\n  apricot 1\n"
      + "query without QTY: invalid column name: QTY (SQLState 46121)\n";
    assertTrue(first.endsWith(job), first);
    assertTrue(second.endsWith(job), second);

    // the same statement again while its first result is still open
    DefaultContext.setDefaultContext(null);
    // A separate database name keeps these rows apart from the job's data; connect leaves a
    // default context, whose connection is closed at the end.
    RuntimeExample.connect("jdbc:h2:mem:nested", "sa", "");
    RuntimeExample.update(0);
    RuntimeExample.insert("apple", new Integer(3));
    RuntimeExample.insert("banana", new Integer(7));
    RuntimeExample.ItemIter a = RuntimeExample.items("a%", new Integer(0));
    assertTrue(a.next());
    // Runs the same query again while a is still on its row; reading b and then a shows that the
    // second execution leaves the first iterator's result intact.
    RuntimeExample.ItemIter b = RuntimeExample.items("b%", new Integer(0));
    assertTrue(b.next());
    assertEquals("banana", b.NAME());
    assertEquals("apple", a.NAME());
    a.close();
    b.close();
    DefaultContext.getDefaultContext().getConnection().close();
  }

  /**
   * Uses the "job" database, which both runs of the first test and VendorRuntimeTest's setup
   * share.
   */
  static String run() throws Exception
  {
    return run("jdbc:h2:mem:job");
  }

  /**
   * Captures what main prints, restoring System.out in finally even if main throws; the context is
   * cleared so that main connects to url itself.
   */
  static String run(String url) throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    DefaultContext.setDefaultContext(null);
    try
    {
      RuntimeExample.main(new String[] { url, "sa", "" });
    }
    finally
    {
      System.setOut(out);
    }
    // Line separators become \n so that the expected strings match on every platform.
    return buf.toString().replace(System.lineSeparator(), "\n");
  }

  /**
   * A profile key that is itself a Profile subclass; the lookup must be able to create it by name
   * through this public no-argument constructor.
   */
  public static class ClassProfile extends Profile
  {
    public ClassProfile() { super(loader, "ClassProfile.java", new EntryInfo[0]); }
  }

  /**
   * Serves whatever profileResolution stored in bytes, so the field must be set before the lookup
   * builds the stream.
   */
  public static class HeldProfile implements SerializedProfile
  {
    static byte[] bytes;
    public InputStream getProfileAsStream() { return new ByteArrayInputStream(bytes); }
  }

  public static class BlankProfile implements SerializedProfile
  {
    /**
     * Its content is not a serialized profile; whatever happens here, the lookup must report it as
     * the "unable to read profile" SQLException.
     */
    public InputStream getProfileAsStream() throws java.io.IOException
    {
      return new ByteArrayInputStream("".getBytes(""));
    }
  }

  /**
   * Closing the ObjectOutputStream also closes out, so a FileOutputStream passed in needs no
   * separate close.
   */
  static void write(Profile p, OutputStream out) throws Exception
  {
    ObjectOutputStream oout = new ObjectOutputStream(out);
    oout.writeObject(p);
    oout.close();
  }

  @Test
  void profileResolution(@TempDir File dir) throws Exception
  {
    assertTrue(DefaultContext.getProfileKey(loader, "RuntimeTest$ClassProfile")
               instanceof ClassProfile);

    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    write(new Profile(loader, "Held.java", new EntryInfo[0]), buf);
    HeldProfile.bytes = buf.toByteArray();
    // The SerializedProfile class is created and its stream deserialized; the result keeps the
    // source file it was written with.
    Profile held = (Profile) DefaultContext.getProfileKey(loader, "RuntimeTest$HeldProfile");
    assertEquals("Held.java", held.getProfileData().getSourceFile());
    assertSame(loader, held.getLoader());

    // "a.b.P" is found as the resource a/b/P.ser on dirLoader's path, so the file goes in the
    // matching subdirectories.
    new File(dir, "a/b").mkdirs();
    write(new Profile(loader, "P.java", new EntryInfo[0]),
          new FileOutputStream(new File(dir, "a/b/P.ser")));
    Loader dirLoader = new Loader(new URLClassLoader(new URL[] { dir.toURI().toURL() }));
    Profile ser = (Profile) DefaultContext.getProfileKey(dirLoader, "a.b.P");
    // P was written with loader, yet it comes back with dirLoader, and its profile data points
    // back to this very profile.
    assertSame(ser, ser.getProfileData().getProfile());
    assertSame(dirLoader, ser.getLoader());

    try
    {
      DefaultContext.getProfileKey(loader, "RuntimeTest$BlankProfile");
      fail();
    }
    catch (SQLException e)
    {
      assertTrue(e.getMessage().startsWith("unable to read profile RuntimeTest$BlankProfile: "),
                 e.getMessage());
    }
    try
    {
      DefaultContext.getProfileKey(loader, "no.Such");
      fail();
    }
    catch (SQLException e)
    {
      assertEquals("profile not found: no.Such", e.getMessage());
    }
  }

  /**
   * A customization that serves as its own connected profile; accepts alone decides
   * acceptsConnection.
   */
  static class TestCustomization implements Customization, ConnectedProfile
  {
    boolean accepts;
    TestCustomization(boolean accepts) { this.accepts = accepts; }
    public boolean acceptsConnection(Connection conn) { return accepts; }
    public ConnectedProfile getProfile(Connection conn, Profile profile) { return this; }
    public RTStatement getStatement(int ndx) { return null; }
  }

  @Test
  void customizationChosenOnlyWhenItAcceptsTheConnection() throws Exception
  {
    Profile p = new Profile(loader, "C.java", new EntryInfo[0]);
    p.registerCustomization(new TestCustomization(false));
    // With only a refusing customization, getConnectedProfile falls back to a
    // TransactionControlProfile; a null connection suffices because the customization ignores it.
    assertTrue(p.getConnectedProfile(null) instanceof TransactionControlProfile);
    TestCustomization accepting = new TestCustomization(true);
    p.registerCustomization(accepting);
    // Once an accepting customization is registered, it is returned instead of the fallback.
    assertSame(accepting, p.getConnectedProfile(null));
  }

  @Test
  void nullDefaultContext()
  {
    DefaultContext.setDefaultContext(null);
    try
    {
      RuntimeExample.insert("x", new Integer(1));
      fail();
    }
    catch (SQLException e)
    {
      // 08003 is the standard SQLState for a connection that does not exist.
      assertEquals("08003", e.getSQLState());
    }
  }

  @Test
  void nullIntoIntNoNullAndIntWrapper() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:nulls", "sa", "");
    RTResultSetJDBC rs = new RTResultSetJDBC(
      conn.createStatement().executeQuery("SELECT CAST(NULL AS INT) AS N"));
    assertTrue(rs.next());
    // The wrapper getter turns NULL into null, while getIntNoNull has no primitive to return and
    // raises SQLState 22002 (null value, no indicator).
    assertNull(rs.getIntWrapper(1));
    try
    {
      rs.getIntNoNull(1);
      fail();
    }
    catch (SQLException e)
    {
      assertEquals("22002", e.getSQLState());
    }
    conn.close();
  }
}

/*
 * Drives the customizer's command-line entry point on serialized profiles and JARs, checking both
 * the status and the printed text. customize swaps System.out around mainStatus and leaves the
 * normalised text in the static output field, which the following assertions read, so calls must
 * run one after another. Profiles are written and loaded through RuntimeTest's loader and writer,
 * and entry and profile build small profiles for the error cases. The tests cover a first
 * customization and reruns with options, replacing an older customization, JAR manifests and
 * digests, bad options and files, and errors that leave a profile unchanged.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.sql.Types;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.jdbc.driver.OracleConnection;
import oracle.sql.CustomDatum;
import oracle.sql.Datum;
import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraCustomization;
import oracle.sqlj.runtime.OraEntryInfo;
import oracle.sqlj.runtime.OraProfileData;
import oracle.sqlj.runtime.util.OraCustomizer;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.TypeInfoImpl;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CustomizerTest
{
  /**
   * Output of the last customize call, with \n line ends.
   */
  static String output;

  /**
   * Returns mainStatus's result: the tests expect 0 on success and 1 once any error is logged.
   * output is set in finally, so it holds the text even when mainStatus throws.
   */
  static int customize(String[] args)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      return OraCustomizer.mainStatus(args);
    }
    finally
    {
      System.setOut(out);
      output = buf.toString().replace(System.lineSeparator(), "\n");
    }
  }

  static Profile load(InputStream in) throws Exception
  {
    Profile p = Profile.load(RuntimeTest.loader, in);
    in.close();
    return p;
  }

  static Object[] customizations(Profile p)
  {
    Vector v = new Vector();
    for (Enumeration e = p.getCustomizations(); e.hasMoreElements(); )
      v.addElement(e.nextElement());
    return v.toArray();
  }

  /**
   * Builds an entry with one parameter of the given Java type name and mode, type code OTHER; the
   * other constructor values are fixed.
   */
  static EntryInfo entry(int role, Object descriptor, String sql, String paramType, int mode)
  {
    return new EntryInfoImpl(descriptor, 4, 8, role, 0, sql,
                             new TypeInfo[] { new TypeInfoImpl(paramType, Types.OTHER, null, mode, -1) },
                             new TypeInfo[0], -1, null);
  }

  static byte[] profile(EntryInfo[] entries) throws Exception
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The source name T.java prefixes the error lines, as in "T.java: Error:".
    RuntimeTest.write(new Profile(RuntimeTest.loader, "T.java", entries), buf);
    return buf.toByteArray();
  }

  @Test
  void exampleProfileIsCustomizedAndStillRuns() throws Exception
  {
    File ser = RuntimeExample.serFile();
    String s = ser.getPath();
    // Deleting the profile and any backup makes the example run write a fresh profile with no
    // customization.
    ser.delete();
    new File(s + ".bak").delete();
    RuntimeTest.run();
    assertEquals(0, customize(new String[] { s }));
    assertEquals(s + "\ncustomized\n", output);
    assertTrue(customizations(load(new FileInputStream(ser)))[0] instanceof OraCustomization);

    // A rerun finds the customization present, prints the feature counts and leaves the file as it
    // is.
    assertEquals(0, customize(new String[] { "-summary", "-compat", s }));
    assertEquals(s + "\nInfo: " + OraCustomizerErrors.customization_exists() + "\nInfo: "
                 + OraCustomizerErrors.feature_header() + "\n"
                 + "Info: * iterator conversion: 1\nInfo: * weakly typed SELECT: 1\n"
                 + "Info: * oracle.sql.NUMBER: 2\nInfo: * oracle.sql.DATE: 2\n"
                 + "Info: * oracle.sql.CHAR: 2\nInfo: * oracle.sql.RAW: 2\n"
                 + "Info: * oracle.sql.CustomDatum: 2\nInfo: * sqlj.runtime.AsciiStream: 1\n"
                 + "Info: * java.math.BigDecimal out param or column: 2\n"
                 + "Info: * java.sql.ResultSet: 1\nInfo: * Iterator: 3\n"
                 + "Info: " + OraCustomizerErrors.compat_81_up() + "\nunchanged\n", output);
    assertEquals(0, customize(new String[] { "-print", s }));
    assertTrue(output.contains("Info: #3 role 4: ? = CALL (SELECT SUM(QTY) FROM ITEMS WHERE NAME"
                               + " LIKE ?)\nInfo:   param 1: java.math.BigDecimal (SQL type 2, mode 2)"),
               output);
    assertTrue(output.endsWith("unchanged\n"), output);

    // -force redoes the customization and -backup keeps the previous file as .bak. The example
    // must still run against the rewritten profile.
    assertEquals(0, customize(new String[] { "-force", "-backup", s }));
    assertEquals(s + "\nInfo: " + OraCustomizerErrors.upgrading_customization() + "\nInfo: backup created as " + s
                 + ".bak\ncustomized\n", output);
    assertTrue(new File(s + ".bak").delete());
    String run = RuntimeTest.run();
    ser.delete();
    assertTrue(run.startsWith("reading profile") && run.contains("total QTY like 'a%': 9"), run);
  }

  @Test
  void oldCustomizationIsReplaced(@TempDir File dir) throws Exception
  {
    Profile p = new Profile(RuntimeTest.loader, "T.java", new EntryInfo[0]);
    p.registerCustomization(new RuntimeTest.TestCustomization(false));
    // An older customization of the same kind stands after another one. The rerun replaces only
    // that one, keeps its position and reports version 2000.
    p.registerCustomization(new OraCustomization(
      new OraProfileData(p.getProfileData(), new OraEntryInfo[0]), 1999));
    File ser = new File(dir, "T.ser");
    RuntimeTest.write(p, new FileOutputStream(ser));
    assertEquals(0, customize(new String[] { ser.getPath() }));
    assertEquals(ser.getPath() + "\nInfo: " + OraCustomizerErrors.upgrading_customization()
                 + "\ncustomized\n", output);
    Object[] c = customizations(load(new FileInputStream(ser)));
    assertEquals(2, c.length);
    assertTrue(c[0] instanceof RuntimeTest.TestCustomization);
    assertEquals(2000, ((OraCustomization) c[1]).getVersion());
  }

  static File jar(File dir, String name, String manifest, String entry, byte[] data)
    throws Exception
  {
    File file = new File(dir, name);
    FileOutputStream out = new FileOutputStream(file);
    // A null manifest writes a JAR without one. Otherwise the text follows a version header and a
    // blank line, so the given lines form per-entry sections.
    JarOutputStream jar = manifest == null ? new JarOutputStream(out)
      : new JarOutputStream(out, new Manifest(new java.io.ByteArrayInputStream(
                              ("Manifest-Version: 1.0\n\n" + manifest).getBytes("UTF-8"))));
    jar.putNextEntry(new JarEntry(entry));
    jar.write(data);
    // A second entry, read back as its single byte, shows that other entries are copied unchanged.
    jar.putNextEntry(new JarEntry("other.txt"));
    jar.write(1);
    jar.close();
    return file;
  }

  @Test
  void jarsWithAndWithoutProfileEntries(@TempDir File dir) throws Exception
  {
    byte[] data = profile(new EntryInfo[0]);
    // The SQLJProfile attribute marks P.ser as a profile. The stale digest must be recomputed from
    // the new bytes because of -digests=SHA.
    String marked = "Name: P.ser\nSQLJProfile: TRUE\nSHA-Digest: old\n\n";
    File jar = jar(dir, "a.jar", marked, "P.ser", data);
    assertEquals(0, customize(new String[] { "-digests=SHA", jar.getPath() }));
    assertEquals(jar.getPath() + "\nP.ser\ncustomized\n", output);
    JarFile jf = new JarFile(jar);
    InputStream in = jf.getInputStream(jf.getEntry("P.ser"));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (int c = in.read(); c >= 0; c = in.read())
      bytes.write(c);
    // The manifest digest must be the Base64 form of the SHA digest of the rewritten entry.
    assertEquals(Base64.getEncoder().encodeToString(
                   MessageDigest.getInstance("SHA").digest(bytes.toByteArray())),
                 jf.getManifest().getAttributes("P.ser").getValue("SHA-Digest"));
    assertTrue(customizations(load(jf.getInputStream(jf.getEntry("P.ser"))))[0]
               instanceof OraCustomization);
    assertEquals(1, jf.getInputStream(jf.getEntry("other.txt")).read());
    jf.close();

    // Without the marker attribute the entry is not handled as a profile: nothing changes and the
    // status is 0.
    jar = jar(dir, "b.jar", "Name: P.ser\nOther: TRUE\n\n", "P.ser", data);
    assertEquals(0, customize(new String[] { jar.getPath() }));
    assertEquals(jar.getPath() + "\nunchanged\n", output);
    jar = jar(dir, "c.jar", null, "P.ser", data);
    assertEquals(1, customize(new String[] { jar.getPath() }));
    assertEquals(jar.getPath() + "\nError: JAR does not contain MANIFEST file\nunchanged (1 error)\n",
                 output);
    // The manifest names P.ser but the JAR holds Q.ser, which is an error with status 1.
    jar = jar(dir, "d.jar", marked, "Q.ser", data);
    assertEquals(1, customize(new String[] { jar.getPath() }));
    assertEquals(jar.getPath() + "\nError: invalid profile name: P.ser\nunchanged (1 error)\n",
                 output);
  }

  @Test
  void badOptionsAndFiles(@TempDir File dir) throws Exception
  {
    // Both bad options are reported and no file is processed.
    assertEquals(1, customize(new String[] { "-nosuch", "-force=maybe", "x.ser" }));
    assertEquals("Error: invalid option: -nosuch\nError: illegal value: -force=maybe\n", output);
    assertEquals(0, customize(new String[] { "-help" }));
    assertTrue(output.contains("\n  -showSQL : show SQL statement transformations = false\n"),
               output);
    // Help lists no option with a null description.
    assertFalse(output.contains("-verbose : null"), output);

    File ser = new File(dir, "x.ser");
    FileOutputStream out = new FileOutputStream(ser);
    out.write(new byte[] { 1, 2, 3 });
    out.close();
    // Bytes that are not a profile and a name that is neither a profile nor a JAR each give a
    // bad-filename error.
    assertEquals(1, customize(new String[] { ser.getPath(), "x.txt" }));
    assertTrue(output.startsWith(ser.getPath() + "\nError: bad filename: " + ser.getPath()),
               output);
    assertTrue(output.endsWith("x.txt\nError: bad filename: x.txt\nunchanged (1 error)\n"), output);
  }

  /**
   * An iterator type with only the result-set constructor, used as the Java type of the cursor and
   * SELECT entries.
   */
  public static class BadIter extends ResultSetIterImpl
  {
    public BadIter(RTResultSet rs) { super(rs); }
  }

  /**
   * Declares a STRUCT type code with a null _SQL_NAME, which the customizer reports by field name.
   */
  public static class NullName implements CustomDatum
  {
    public static final int _SQL_TYPECODE = Types.STRUCT;
    public static final String _SQL_NAME = null;
    public Datum toDatum(OracleConnection c) { return null; }
  }

  @Test
  void errorsLoggedGiveStatusAndLeaveTheProfile(@TempDir File dir) throws Exception
  {
    String iter = "CustomizerTest$BadIter";
    File ser = new File(dir, "E.ser");
    FileOutputStream out = new FileOutputStream(ser);
    // Five entries: a SET assignment rewritten into a BEGIN ... END block, a positioned DELETE,
    // two identical SELECTs into the iterator, and an INSERT of NullName.
    out.write(profile(new EntryInfo[] {
      entry(3, null, "SET ? = (SELECT MAX(QTY) FROM ITEMS)", "java.math.BigDecimal", 2),
      entry(6, new Integer(1), "DELETE FROM ITEMS WHERE CURRENT OF ?", iter, 1),
      entry(2, null, "SELECT NAME FROM ITEMS", iter, 1),
      entry(2, null, "SELECT NAME FROM ITEMS", iter, 1),
      entry(1, null, "INSERT INTO T VALUES (?)", "CustomizerTest$NullName", 1) }));
    out.close();
    // -showSQL prints each rewritten statement, -summary the feature counts.
    assertEquals(1, customize(new String[] { "-showSQL", "-summary", ser.getPath() }));
    assertTrue(output.contains(
                 "Info: <<<NEW SQL>>> #sql {BEGIN ? := (SELECT MAX(QTY) FROM ITEMS); END;};\n"
                 + "T.java: Error: positioned update/delete not supported\n"), output);
    assertFalse(output.contains("recursive"), output);
    assertTrue(output.contains("field \"_SQL_NAME\" in "),
               output);
    assertTrue(output.contains("Info: * SET statement: 1\n"), output);
    // With four errors logged, the file keeps no customization, so errors leave the profile as it
    // was.
    assertTrue(output.endsWith("\nunchanged (4 errors)\n"), output);
    assertEquals(0, customizations(load(new FileInputStream(ser))).length);
  }
}

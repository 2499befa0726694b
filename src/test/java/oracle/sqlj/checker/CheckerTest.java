/*
 * Tests the Oracle SQLJ checker classes. check builds a SQLOperation with every host item in IN
 * mode, has the checker describe it, and returns the printed error log with \n line ends. standIn
 * opens a jdbc:oracle:thin in-memory connection and creates an items table. oracle7 wraps a
 * connection in proxies so that its metadata reports a version-7 product. The tests cover checker
 * choice by database version, host-type warnings, CustomDatum descriptor checks and the splitting
 * of quoted names.
 */
package oracle.sqlj.checker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.driver.OracleBfile;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sqlj.mesg.OracleErrors;

import org.junit.jupiter.api.Test;

import sqlj.framework.JSClass;
import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.options.PropertyList;
import sqlj.mesg.MessageStyle;
import sqlj.semantics.JdbcChecker;
import sqlj.semantics.TypeProperties;

public class CheckerTest
{
  static String check(SQLChecker c, Connection conn, String sql, Class[] classes) throws Exception
  {
    JSClass[] types = new JSClass[classes.length];
    int[] modes = new int[classes.length];
    for (int i = 0; i < classes.length; i++)
    {
      types[i] = JSClass.forClass(classes[i]);
      modes[i] = SQLOperation.IN;
    }
    ErrorLog log = new ErrorLog();
    c.describeSQLOperation(log, conn, new SQLOperation(sql, types, modes));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    log.print(new PrintStream(out, true));
    return out.toString().replace(System.lineSeparator(), "\n");
  }

  static Connection standIn(String db) throws Exception
  {
    // Loading the driver class registers it with DriverManager before its URL is used.
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@mem:" + db);
    // Each caller passes its own database name; the NUMBER and VARCHAR2 columns are what the type
    // warnings below compare against.
    conn.createStatement().execute("CREATE TABLE items (id NUMBER(9) NOT NULL, "
                                   + "name VARCHAR2(40), price NUMBER(10,2), added DATE)");
    return conn;
  }

  // conn, reporting a version-7 database
  static Connection oracle7(final Connection conn) throws Exception
  {
    final ClassLoader cl = CheckerTest.class.getClassLoader();
    // Only getDatabaseProductVersion is answered, with a version-7 string; every other call is
    // passed to the real connection's metadata, fetched again on each call.
    final Object md = Proxy.newProxyInstance(cl, new Class[] { DatabaseMetaData.class },
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a) throws Throwable
        {
          if (m.getName().equals("getDatabaseProductVersion"))
            return "ORACLE7 7.3";
          return m.invoke(conn.getMetaData(), a);
        }
      });
    // The connection proxy returns the metadata proxy and forwards everything else to conn; equals
    // compares proxies by identity instead of being passed to conn.
    return (Connection) Proxy.newProxyInstance(cl, new Class[] { Connection.class },
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a) throws Throwable
        {
          if (m.getName().equals("getMetaData"))
            return md;
          if (m.getName().equals("equals"))
            return Boolean.valueOf(p == a[0]);
          return m.invoke(conn, a);
        }
      });
  }

  @Test
  void choosesCheckerByDatabaseVersion() throws Exception
  {
    // the stand-in driver is version 8.1
    Connection conn = standIn("choice");
    // H2 serves as the non-Oracle database.
    Connection h2 = DriverManager.getConnection("jdbc:h2:mem:choice");
    Connection conn7 = oracle7(conn);
    OracleChecker oc = new OracleChecker();
    PropertyList pl = new PropertyList();
    // verbose makes the checker log which checker it picked, which is the "Using SQL checker" line
    // checked below.
    pl.setProperty("verbose", "true");
    oc.setOptions(pl, new ErrorLog());
    String sql = "SELECT 1 FROM dual";
    String using = "Info: [Using SQL checker: ";
    assertTrue(check(oc, conn, sql, new Class[0])
               .startsWith(using + "oracle.sqlj.checker.Oracle8JdbcChecker ]\n"));
    // A non-Oracle connection gives a warning and falls back to the generic JdbcChecker.
    assertTrue(check(oc, h2, sql, new Class[0]).startsWith("Warning: "
      + OracleErrors.connectingToNonOracle() + "\n" + using + "sqlj.semantics.JdbcChecker ]\n"));
    // A version-7 report gives the shift warning and picks Oracle8To7JdbcChecker.
    assertTrue(check(oc, conn7, sql, new Class[0]).startsWith("Warning: "
      + OracleErrors.shiftFromOracle8ToOracle7() + "\n"
      + using + "oracle.sqlj.checker.Oracle8To7JdbcChecker ]\n"));
    TypeProperties tp = oc.getTypeProperties(conn7);
    assertEquals(Oracle8To7TypeProperties.class, tp.getClass());
    // The type properties keep the proxy itself, not the connection it wraps.
    assertSame(conn7, tp.getConnection());
  }

  @Test
  void unsupportedAndIncompatibleHostTypes() throws Exception
  {
    Connection conn = standIn("types");
    SQLChecker generic = new JdbcChecker(new TypeProperties(conn));
    String unsupported = "UPDATE items SET added = :when WHERE id = :id";
    Class[] utypes = { java.util.Date.class, int.class };
    // Only item #1 is reported; the int bound to the NUMBER id column raises nothing.
    assertEquals("Warning: unsupported Java type java.util.Date for host item #1\n",
      check(generic, conn, unsupported, utypes));

    String misfit = "UPDATE items SET price = :price WHERE name = :name";
    Class[] mtypes = { java.sql.Date.class, int.class };
    String converted = "Warning: host item #2: Java type int and SQL type VARCHAR are converted"
      + " into each other at run time\n";
    // java.sql.Date against the NUMBER price column is a misfit reported as NUMERIC, while int
    // against the VARCHAR2 name column gets only a run-time conversion notice.
    assertEquals("Warning: Java type java.sql.Date for host item #1 does not fit SQL type NUMERIC\n"
      + converted, check(generic, conn, misfit, mtypes));

    // a BLOB or CLOB code that is not the table's own fits no LOB class
    assertFalse(new Oracle80TypeProperties().isCompatible(Types.BLOB, null,
      JSClass.forClass(OracleBfile.class)));
    assertFalse(new Oracle8TypeProperties().isCompatible(-12, null,
      JSClass.forClass(oracle.sql.BFILE.class)));
    // DISASSOCIATE counts as a vendor keyword even for the version-7 properties.
    assertTrue(new Oracle7TypeProperties().isVendorKeyword("DISASSOCIATE"));
    // the French text of the online-analysis warning keeps its apostrophe and its count
    String res = "oracle.sqlj.mesg.OracleErrorsText";
    assertTrue(MessageStyle.format(res, ResourceBundle.getBundle(res, Locale.FRENCH), "o5",
      new Object[] { new Integer(2) }).contains("de l'instruction SQL : identification impossible"
      + " des types SQL pour 2 "));
  }

  /**
   * Supplies toDatum and getFactory, so the subclasses differ only in their _SQL_ constants.
   */
  public static class Datatype implements CustomDatum
  {
    public Datum toDatum(oracle.jdbc.driver.OracleConnection c) { return null; }
    public static CustomDatumFactory getFactory() { return null; }
  }

  public static class Address extends Datatype implements CustomDatum
  {
    public static final int _SQL_TYPECODE = Types.STRUCT;
    /**
     * The unquoted schema comes back in upper case and the quoted name keeps its case, giving
     * "SCOTT Address".
     */
    public static final String _SQL_NAME = "scott.\"Address\"";
  }

  public static class NoName extends Datatype implements CustomDatum
  {
    public static final int _SQL_TYPECODE = Types.STRUCT;
  }

  /**
   * Does not extend Datatype, so getFactory is missing, which the descriptor check reports.
   */
  public static class NoFactory implements CustomDatum
  {
    public static final int _SQL_TYPECODE = Types.NUMERIC;
    public Datum toDatum(oracle.jdbc.driver.OracleConnection c) { return null; }
  }

  /**
   * Returns "typecode schema name" when a descriptor is built; otherwise it returns the trimmed
   * warnings, which are empty when none were logged.
   */
  static String descriptor(Class c, Oracle8To7TypeProperties tp)
  {
    ErrorLog log = new ErrorLog();
    OracleOTTCustomDatum d = OracleOTTCustomDatum.getDescriptor(JSClass.forClass(c), log, tp);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    log.print(new PrintStream(out, true));
    return d == null ? out.toString().trim()
      : d.getTypecode() + " " + d.getNameSchema() + " " + d.getName();
  }

  @Test
  void customDatumDescriptors()
  {
    Oracle8TypeProperties tp8 = new Oracle8TypeProperties();
    String bad = "Warning: Invalid CustomDatum implementation in oracle.sqlj.checker.CheckerTest$";
    assertEquals("2002 SCOTT Address", descriptor(Address.class, tp8));
    // The 8-to-7 properties reject the STRUCT code 2002, which the message prints with a grouping
    // comma.
    assertEquals(bad + "Address: illegal SQL type code 2,002",
                 descriptor(Address.class, new Oracle8To7TypeProperties()));
    assertEquals(bad + "NoName: missing SQL name _SQL_NAME", descriptor(NoName.class, tp8));
    assertEquals(bad + "NoFactory: missing the factory method getFactory",
                 descriptor(NoFactory.class, tp8));
    // String is not a CustomDatum, so no descriptor is built and nothing is logged.
    assertEquals("", descriptor(String.class, tp8));
  }

  @Test
  void splitsQuotedNames()
  {
    // Spaces around the parts and the dot are dropped, and quoted parts keep their case and inner
    // spaces or dots.
    assertArrayEquals(new String[] { "Scott", "Emp Tab" },
                      OracleSQLCateg.splitName(" \"Scott\" . \"Emp Tab\""));
    assertArrayEquals(new String[] { "SCOTT", "My.Emp" }, OracleSQLCateg.splitName("scott.\"My.Emp\""));
    // Unquoted parts are put in upper case; with no schema, the first element is null.
    assertArrayEquals(new String[] { null, "EMP" }, OracleSQLCateg.splitName("emp"));
    // Three parts, text after a closing quote, and an unclosed quote must each throw
    // IllegalArgumentException.
    String[] bad = { "a.b.c", "\"a\"b", "\"a" };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        OracleSQLCateg.splitName(bad[i]);
        fail(bad[i]);
      }
      catch (IllegalArgumentException e)
      {
      }
    }
  }
}

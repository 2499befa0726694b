/*
 * Runs embedded SQL statements through the SQLJ runtime with no translator involved. writeProfile
 * describes each statement as a numbered profile entry and serializes the profile, and one method
 * per statement repeats what translated code does with that entry. Each such method takes the
 * default connection context and its execution context, registers the entry under the profile key,
 * binds parameters by position, executes, and releases the statement in finally. The iterator
 * classes map result columns to accessors by name, and Label is a custom datum. main fills and
 * queries an ITEMS table.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.driver.OracleTypes;
import oracle.sql.CHAR;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sqlj.runtime.Oracle;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.RuntimeContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.Customization;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.TypeInfoImpl;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Does the translator's part for a few embedded SQL statements: the first run writes their
 * profile as RuntimeExample_SJProfile0.ser beside this class, later runs read it; each statement
 * runs the way translated code runs it. Arguments: URL, user, password.
 */
public class RuntimeExample
{
  /**
   * The profile's name, used both for the .ser resource that main looks for and for the key that
   * getProfileKey returns.
   */
  static final String PROFILE = "RuntimeExample_SJProfile0";
  /**
   * Nested-class binary names, with $, in the form Class.forName takes; the profile stores them as
   * parameter, result and iterator types.
   */
  static final String ITER = "RuntimeExample$ItemIter";
  static final String PAIR = "RuntimeExample$PairIter";
  static final String LABEL = "RuntimeExample$Label";

  /**
   * The profile key, set once in main; every statement method passes it to registerStatement, so
   * none of them may run before main sets it.
   */
  static Object key;

  /**
   * #sql iterator ItemIter (String NAME, int QTY);
   */
  static class ItemIter extends ResultSetIterImpl implements NamedIterator
  {
    public ItemIter(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    /**
     * Field initializers run after super(resultSet), so findColumn can look the names up in that
     * result set; each accessor then reads by the stored index, whatever the column order of the
     * query.
     */
    private int NAMENdx = findColumn("NAME");
    private int QTYNdx = findColumn("QTY");

    public String NAME() throws SQLException { return resultSet.getString(NAMENdx); }
    public int QTY() throws SQLException { return resultSet.getIntNoNull(QTYNdx); }
  }

  /**
   * #sql iterator PairIter (String C1, int C2); over a cursor: H2 names the fields of a row C1, C2.
   */
  static class PairIter extends ResultSetIterImpl implements NamedIterator
  {
    public PairIter(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    private int C1Ndx = findColumn("C1");
    private int C2Ndx = findColumn("C2");

    public String C1() throws SQLException { return resultSet.getString(C1Ndx); }
    public int C2() throws SQLException { return resultSet.getIntNoNull(C2Ndx); }
  }

  /**
   * #sql iterator ValueIter (NUMBER NUM, CHAR STR, DATE PICKED, RAW BYTES, BigDecimal PRICE,
   *                          Label TAG, PairIter PAIR);
   */
  static class ValueIter extends ResultSetIterImpl implements NamedIterator
  {
    public ValueIter(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    /**
     * Found by name, so the accessors work even though the query of entry 9 lists these columns in
     * reverse order.
     */
    private int NUMNdx = findColumn("NUM");
    private int STRNdx = findColumn("STR");
    private int PICKEDNdx = findColumn("PICKED");
    private int BYTESNdx = findColumn("BYTES");
    private int PRICENdx = findColumn("PRICE");
    private int TAGNdx = findColumn("TAG");
    private int PAIRNdx = findColumn("PAIR");

    /**
     * Each oracle.sql accessor asks the result set for an object of that class, then casts the
     * Object it gets back.
     */
    public NUMBER NUM() throws SQLException
    { return (NUMBER) resultSet.getObject(NUMNdx, NUMBER.class); }
    public CHAR STR() throws SQLException
    { return (CHAR) resultSet.getObject(STRNdx, CHAR.class); }
    public DATE PICKED() throws SQLException
    { return (DATE) resultSet.getObject(PICKEDNdx, DATE.class); }
    public RAW BYTES() throws SQLException
    { return (RAW) resultSet.getObject(BYTESNdx, RAW.class); }
    public BigDecimal PRICE() throws SQLException
    { return resultSet.getBigDecimal(PRICENdx); }
    /**
     * TAG and PAIR are read the same way, naming the example's own Label and PairIter classes to
     * getObject.
     */
    public Label TAG() throws SQLException
    { return (Label) resultSet.getObject(TAGNdx, Label.class); }
    public PairIter PAIR() throws SQLException
    { return (PairIter) resultSet.getObject(PAIRNdx, PairIter.class); }
  }

  /**
   * A custom datum of the example's own: a label, held in the database as a character string.
   * Public: the customization reads its static members by reflection.
   */
  public static class Label implements CustomDatum, CustomDatumFactory
  {
    /**
     * The type code for the character form Label takes in the database; writeProfile uses it for
     * the TAG parameter and column.
     */
    public static final int _SQL_TYPECODE = Types.VARCHAR;

    /**
     * The label text; it is null in the factory instance.
     */
    String text;

    public Label(String text)
    {
      this.text = text;
    }

    public static CustomDatumFactory getFactory()
    {
      // The returned instance has null text; its create method builds the real labels.
      return new Label(null);
    }

    public Datum toDatum(OracleConnection conn)
    {
      return new CHAR(text);
    }

    public CustomDatum create(Datum d, int sqlType)
    {
      // Rebuilds a Label from the CHAR's string value; a null datum stays null.
      return d == null ? null : new Label(((CHAR) d).stringValue());
    }

    public String toString()
    {
      return text;
    }
  }

  public static void main(String[] args) throws Exception
  {
    // args are URL, user and password in that order, and fewer than three makes this line throw
    // ArrayIndexOutOfBoundsException. This must come first, because every statement method reads
    // DefaultContext.getDefaultContext().
    connect(args[0], args[1], args[2]);
    Loader loader = RuntimeContext.getRuntime().getLoaderForClass(RuntimeExample.class);
    // The profile is written only when the loader finds no .ser for it, so later runs reuse the
    // first one; any change to the entries in writeProfile takes effect only after the old .ser is
    // deleted.
    if (loader.getResourceAsStream(PROFILE + ".ser") == null)
      writeProfile(loader);
    else
      System.out.println("reading profile " + serFile());
    key = DefaultContext.getProfileKey(loader, PROFILE);

    // Entry 0 creates ITEMS; entry 4, used below, commits.
    update(0);
    String[] names = { "apple", "banana", "avocado", "apricot" };
    int[] qtys = { 3, 7, 5, 1 };
    for (int i = 0; i < names.length; i++)
      System.out.println("insert " + names[i] + " " + qtys[i] + ": "
                         + insert(names[i], new Integer(qtys[i])) + " row");
    System.out.println("items like 'a%' with QTY >= 2:");
    // Of the four rows, apple 3 and avocado 5 match 'a%' with QTY >= 2; apricot has 1 and banana
    // fails the pattern. They print in NAME order.
    print(items("a%", new Integer(2)));
    // 3 + 5 + 1 = 9, from apple, avocado and apricot.
    System.out.println("total QTY like 'a%': " + total("a%"));
    System.out.println("commit: " + update(4));
    // A plain java.sql.ResultSet holding NAME and QTY, so the column count printed is 2; toItems
    // then turns it into an ItemIter.
    ResultSet rs = all();
    System.out.println("untyped select: a " + rs.getMetaData().getColumnCount()
                       + "-column java.sql.ResultSet, converted to ItemIter:");
    print(toItems(rs));
    try
    {
      // Entry 7 selects only NAME while ItemIter also looks up QTY, so this call is expected to
      // end in the SQLException caught below.
      names();
    }
    catch (SQLException e)
    {
      System.out.println("query without QTY: " + e.getMessage()
                         + " (SQLState " + e.getSQLState() + ")");
    }
    // The plain JDBC path cannot bind the oracle.sql classes, custom datums and cursors: these
    // statements run only where a customization of the profile accepts the connection.
    Enumeration customizations = ((Profile) key).getCustomizations();
    // oracleValues runs at most once: the loop stops at the first customization that accepts the
    // default connection.
    while (customizations.hasMoreElements())
      if (((Customization) customizations.nextElement())
          .acceptsConnection(DefaultContext.getDefaultContext().getConnection()))
      {
        oracleValues();
        break;
      }
    DefaultContext.getDefaultContext().getConnection().close();
  }

  static void connect(String url, String user, String password) throws SQLException
  {
    Oracle.connect(url, user, password);
  }

  /**
   * Reads every row and then closes the iterator, so an iterator passed here is used up.
   */
  static void print(ItemIter iter) throws SQLException
  {
    while (iter.next())
      System.out.println("  " + iter.NAME() + " " + iter.QTY());
    iter.close();
  }

  static void oracleValues() throws Exception
  {
    // Binds one value of each kind, including the cursor that biggest() returns, and reads them
    // all back in one row.
    ValueIter v = values(new NUMBER(new BigDecimal("2.5")), new CHAR("pear"),
                         new DATE(Timestamp.valueOf("2024-02-29 12:30:00")),
                         new RAW(new byte[] { (byte) 0xCA, (byte) 0xFE }), new BigDecimal("9.99"),
                         new Label("ripe"), biggest());
    System.out.println("values bound and read back by name (the query gives them in reverse):");
    while (v.next())
    {
      // The cursor column holds its own iterator, and next() moves it onto its single row before
      // C1 and C2 are read; with the inserted data that row is banana 7, the only row with the
      // maximum QTY.
      PairIter pair = v.PAIR();
      pair.next();
      // BigInteger with signum 1 reads the bytes as an unsigned number, so toString(16) prints
      // them in hex with no sign; any leading zero bytes would not show.
      System.out.println("  " + v.NUM().bigDecimalValue() + ", " + v.STR().stringValue() + ", "
                         + v.PICKED().timestampValue() + ", "
                         + new BigInteger(1, v.BYTES().getBytes()).toString(16) + ", "
                         + v.PRICE() + ", " + v.TAG() + ", biggest " + pair.C1() + " " + pair.C2());
      pair.close();
    }
    v.close();
    InputStream in = allNames();
    StringBuffer buf = new StringBuffer();
    // Reads until read returns -1, turning each byte into one char; with the inserted rows the
    // text is apple, apricot, avocado, banana.
    for (int c = in.read(); c >= 0; c = in.read())
      buf.append((char) c);
    in.close();
    System.out.println("names as an AsciiStream: " + buf);
  }

  // ----------------------------------------------------------------------
  // What the translator makes of each #sql clause
  // ----------------------------------------------------------------------

  static ConnectionContext connCtx() throws SQLException
  {
    // The context that connect set as default; raise_NULL_CONN_CTX handles the case where there is
    // none.
    ConnectionContext connCtx = DefaultContext.getDefaultContext();
    if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
    return connCtx;
  }

  static ExecutionContext execCtx(ConnectionContext connCtx) throws SQLException
  {
    ExecutionContext execCtx = connCtx.getExecutionContext();
    if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
    return execCtx;
  }

  /**
   * Entries without binds: #sql { CREATE TABLE ... }; #sql { COMMIT };
   */
  static int update(int entry) throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    // Register, bind, execute and release all work through state held in the execution context, so
    // they run under its lock and no other thread can register a statement in between.
    synchronized (execCtx)
    {
      // The entry number is the index into the array that writeProfile builds: 0 is CREATE TABLE
      // and 4 is COMMIT.
      execCtx.registerStatement(connCtx, key, entry);
      try
      {
        return execCtx.executeUpdate();
      }
      finally
      {
        // Runs even when binding or execution throws, so the execution context is free for the
        // next statement.
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql { INSERT INTO ITEMS (NAME, QTY) VALUES (:name, :qty) };
   */
  static int insert(String name, Integer qty) throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 1);
      try
      {
        // Bind indexes count the ? markers of entry 1 starting from 1; setIntWrapper takes the
        // Integer, matching the java.lang.Integer type the profile gives this parameter.
        stmt.setString(1, name);
        stmt.setIntWrapper(2, qty);
        return execCtx.executeUpdate();
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql iter = { SELECT NAME, QTY FROM ITEMS WHERE NAME LIKE :pattern AND QTY >= :min ... };
   */
  static ItemIter items(String pattern, Integer min) throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 2);
      try
      {
        stmt.setString(1, pattern);
        stmt.setIntWrapper(2, min);
        // The iterator is built from the query result before finally releases the statement.
        return new ItemIter(execCtx.executeQuery());
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql total = { VALUES ((SELECT SUM(QTY) FROM ITEMS WHERE NAME LIKE :pattern)) };
   */
  static BigDecimal total(String pattern) throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 3);
      try
      {
        // Entry 3's SQL is ? = CALL (... LIKE ?), so marker 1 is the returned sum and the pattern
        // is marker 2; after execution the sum is read from index 1.
        stmt.setString(2, pattern);
        execCtx.executeUpdate();
        return stmt.getBigDecimal(1);
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql rs = { SELECT NAME, QTY FROM ITEMS ORDER BY QTY DESC };
   */
  static ResultSet all() throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      execCtx.registerStatement(connCtx, key, 5);
      try
      {
        // Returns the underlying JDBC result set rather than an iterator, as the untyped #sql rs
        // clause needs.
        return execCtx.executeQuery().getJDBCResultSet();
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql iter = { CAST :rs };
   */
  static ItemIter toItems(ResultSet rs) throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 6);
      try
      {
        // The JDBC result set is the only bind of CAST ?, and the result then carries the NAME and
        // QTY columns that ItemIter needs.
        stmt.setObject(1, rs);
        return new ItemIter(execCtx.executeQuery());
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql iter = { SELECT NAME FROM ITEMS }; (ItemIter also names QTY)
   */
  static ItemIter names() throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      execCtx.registerStatement(connCtx, key, 7);
      try
      {
        return new ItemIter(execCtx.executeQuery());
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql pair = { VALUES ((SELECT ROW(NAME, QTY) FROM ITEMS
   *                         WHERE QTY = (SELECT MAX(QTY) FROM ITEMS))) };
   */
  static PairIter biggest() throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 8);
      try
      {
        execCtx.executeUpdate();
        // The cursor comes back as OUT parameter 1 of entry 8 and is read as a PairIter.
        return (PairIter) stmt.getObject(1, PairIter.class);
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql iter = { SELECT :pair AS PAIR, :tag AS TAG, :price AS PRICE, :bytes AS BYTES,
   *               :picked AS PICKED, :str AS STR, :num AS NUM FROM DUAL };
   * (ValueIter's columns in reverse order)
   */
  static ValueIter values(NUMBER num, CHAR str, DATE picked, RAW bytes, BigDecimal price, Label tag,
                          PairIter pair)
    throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 9);
      try
      {
        // Bind indexes follow the ? order of entry 9, pair first and num last, which is the
        // reverse of this method's parameter list.
        stmt.setObject(1, pair);
        stmt.setObject(2, tag);
        stmt.setObject(3, price);
        stmt.setObject(4, bytes);
        stmt.setObject(5, picked);
        stmt.setObject(6, str);
        stmt.setObject(7, num);
        return new ValueIter(execCtx.executeQuery());
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  /**
   * #sql names = { VALUES ((SELECT LISTAGG(NAME, ', ') WITHIN GROUP (ORDER BY NAME)
   *                          FROM ITEMS)) }; (names: an AsciiStream)
   */
  static InputStream allNames() throws SQLException
  {
    ConnectionContext connCtx = connCtx();
    ExecutionContext execCtx = execCtx(connCtx);
    synchronized (execCtx)
    {
      RTStatement stmt = execCtx.registerStatement(connCtx, key, 10);
      try
      {
        execCtx.executeUpdate();
        // The LISTAGG result comes back as OUT parameter 1, is read as an AsciiStream and is
        // returned as a plain InputStream.
        return (AsciiStream) stmt.getObject(1, AsciiStream.class);
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
  }

  // ----------------------------------------------------------------------
  // The profile: entry codes as in sqlj.runtime.profile.EntryInfo and TypeInfo
  // ----------------------------------------------------------------------

  static File serFile() throws Exception
  {
    // The directory comes from the class file's URL, so this works only when the class is loaded
    // from a directory; inside a jar the URI is not hierarchical and new File throws.
    File dir = new File(RuntimeExample.class.getResource("RuntimeExample.class").toURI());
    return new File(dir.getParentFile(), PROFILE + ".ser");
  }

  static TypeInfo type(String javaType, int sqlType, String name, int mode)
  {
    // Every type in this profile gets -1 as the last TypeInfoImpl argument; the name is null for
    // parameters and the column name for results.
    return new TypeInfoImpl(javaType, sqlType, name, mode, -1);
  }

  static EntryInfo entry(int role, int stmtType, int execType, int rsType, String sql,
                         TypeInfo[] params, TypeInfo[] results, String iter)
  {
    // Takes role first so the entry table reads in that order, then passes it on in the fourth
    // position of EntryInfoImpl, after stmtType and execType; the first argument is always null.
    return new EntryInfoImpl(null, stmtType, execType, role, rsType, sql, params, results, -1,
                             iter);
  }

  static void writeProfile(Loader loader) throws Exception
  {
    TypeInfo[] none = new TypeInfo[0];
    // The NAME and QTY columns shared by every entry whose rows are read as ItemIter.
    TypeInfo[] item =
    {
      type("java.lang.String", Types.VARCHAR, "NAME", 4), type("int", Types.INTEGER, "QTY", 4)
    };
    // Each entry's position in this array is its entry number, which the statement methods pass to
    // registerStatement, so inserting or reordering entries shifts every later number.
    EntryInfo[] entries =
    {
      entry(1, 2, 8, 0, "CREATE TABLE ITEMS (NAME VARCHAR(20), QTY INT)", none, none, null),
      entry(1, 2, 8, 0, "INSERT INTO ITEMS (NAME, QTY) VALUES (?, ?)",
            new TypeInfo[] { type("java.lang.String", Types.VARCHAR, null, 1),
                             type("java.lang.Integer", Types.INTEGER, null, 1) },
            none, null),
      entry(2, 2, 16, 32,
            "SELECT NAME, QTY FROM ITEMS WHERE NAME LIKE ? AND QTY >= ? ORDER BY NAME",
            new TypeInfo[] { type("java.lang.String", Types.VARCHAR, null, 1),
                             type("java.lang.Integer", Types.INTEGER, null, 1) },
            item, ITER),
      entry(4, 4, 8, 0, "? = CALL (SELECT SUM(QTY) FROM ITEMS WHERE NAME LIKE ?)",
            new TypeInfo[] { type("java.math.BigDecimal", Types.NUMERIC, null, 2),
                             type("java.lang.String", Types.VARCHAR, null, 1) },
            none, null),
      entry(5, 2, 8, 0, "COMMIT", none, none, null),
      entry(19, 2, 16, 128, "SELECT NAME, QTY FROM ITEMS ORDER BY QTY DESC", none, none, null),
      entry(18, 2, 16, 32, "CAST ?",
            new TypeInfo[] { type("java.sql.ResultSet", Types.OTHER, null, 1) }, item, ITER),
      entry(2, 2, 16, 32, "SELECT NAME FROM ITEMS", none, item, ITER),
      entry(4, 4, 8, 0, "? = CALL (SELECT ROW(NAME, QTY) FROM ITEMS"
            + " WHERE QTY = (SELECT MAX(QTY) FROM ITEMS))",
            new TypeInfo[] { type(PAIR, OracleTypes.CURSOR, null, 2) }, none, null),
      entry(2, 2, 16, 32, "SELECT CAST(? AS ROW(C1 VARCHAR(20), C2 INT)) AS PAIR,"
            + " CAST(? AS VARCHAR(20)) AS TAG, CAST(? AS NUMBER(10,2)) AS PRICE,"
            + " CAST(? AS RAW(8)) AS BYTES, CAST(? AS DATE) AS PICKED,"
            + " CAST(? AS VARCHAR(20)) AS STR, CAST(? AS NUMBER) AS NUM FROM DUAL",
            new TypeInfo[] { type(PAIR, OracleTypes.CURSOR, null, 1),
                             type(LABEL, Label._SQL_TYPECODE, null, 1),
                             type("java.math.BigDecimal", Types.NUMERIC, null, 1),
                             type("oracle.sql.RAW", OracleTypes.RAW, null, 1),
                             type("oracle.sql.DATE", OracleTypes.DATE, null, 1),
                             type("oracle.sql.CHAR", OracleTypes.CHAR, null, 1),
                             type("oracle.sql.NUMBER", OracleTypes.NUMBER, null, 1) },
            new TypeInfo[] { type("oracle.sql.NUMBER", OracleTypes.NUMBER, "NUM", 4),
                             type("oracle.sql.CHAR", OracleTypes.CHAR, "STR", 4),
                             type("oracle.sql.DATE", OracleTypes.DATE, "PICKED", 4),
                             type("oracle.sql.RAW", OracleTypes.RAW, "BYTES", 4),
                             type("java.math.BigDecimal", Types.NUMERIC, "PRICE", 4),
                             type(LABEL, Label._SQL_TYPECODE, "TAG", 4),
                             type(PAIR, OracleTypes.CURSOR, "PAIR", 4) },
            "RuntimeExample$ValueIter"),
      entry(4, 4, 8, 0, "? = CALL (SELECT LISTAGG(NAME, ', ') WITHIN GROUP (ORDER BY NAME)"
            + " FROM ITEMS)",
            new TypeInfo[] { type("sqlj.runtime.AsciiStream", Types.LONGVARCHAR, null, 2) },
            none, null)
    };
    Profile profile = new Profile(loader, "RuntimeExample.java", entries);
    // Names DefaultContext as the profile's context class, the class main gets the profile key
    // from.
    profile.getProfileData().setContextName(DefaultContext.class.getName());
    File file = serFile();
    // Written beside the class file, where the loader's getResourceAsStream check in main finds it
    // on the next run.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
    out.writeObject(profile);
    out.close();
    System.out.println("wrote profile " + file);
  }
}

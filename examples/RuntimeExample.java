import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import oracle.sqlj.runtime.Oracle;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.RuntimeContext;
import sqlj.runtime.error.RuntimeRefErrors;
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
  static final String PROFILE = "RuntimeExample_SJProfile0";
  static final String ITER = "RuntimeExample$ItemIter";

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

    private int NAMENdx = findColumn("NAME");
    private int QTYNdx = findColumn("QTY");

    public String NAME() throws SQLException { return resultSet.getString(NAMENdx); }
    public int QTY() throws SQLException { return resultSet.getIntNoNull(QTYNdx); }
  }

  public static void main(String[] args) throws Exception
  {
    connect(args[0], args[1], args[2]);
    Loader loader = RuntimeContext.getRuntime().getLoaderForClass(RuntimeExample.class);
    if (loader.getResourceAsStream(PROFILE + ".ser") == null)
      writeProfile(loader);
    else
      System.out.println("reading profile " + serFile());
    key = DefaultContext.getProfileKey(loader, PROFILE);

    update(0);
    String[] names = { "apple", "banana", "avocado", "apricot" };
    int[] qtys = { 3, 7, 5, 1 };
    for (int i = 0; i < names.length; i++)
      System.out.println("insert " + names[i] + " " + qtys[i] + ": "
                         + insert(names[i], new Integer(qtys[i])) + " row");
    System.out.println("items like 'a%' with QTY >= 2:");
    print(items("a%", new Integer(2)));
    System.out.println("total QTY like 'a%': " + total("a%"));
    System.out.println("commit: " + update(4));
    ResultSet rs = all();
    System.out.println("untyped select: a " + rs.getMetaData().getColumnCount()
                       + "-column java.sql.ResultSet, converted to ItemIter:");
    print(toItems(rs));
    try
    {
      names();
    }
    catch (SQLException e)
    {
      System.out.println("query without QTY: " + e.getMessage()
                         + " (SQLState " + e.getSQLState() + ")");
    }
    DefaultContext.getDefaultContext().getConnection().close();
  }

  static void connect(String url, String user, String password) throws SQLException
  {
    Oracle.connect(url, user, password);
  }

  static void print(ItemIter iter) throws SQLException
  {
    while (iter.next())
      System.out.println("  " + iter.NAME() + " " + iter.QTY());
    iter.close();
  }

  // ----------------------------------------------------------------------
  // What the translator makes of each #sql clause
  // ----------------------------------------------------------------------

  static ConnectionContext connCtx() throws SQLException
  {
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
    synchronized (execCtx)
    {
      execCtx.registerStatement(connCtx, key, entry);
      try
      {
        return execCtx.executeUpdate();
      }
      finally
      {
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

  // ----------------------------------------------------------------------
  // The profile: entry codes as in sqlj.runtime.profile.EntryInfo and TypeInfo
  // ----------------------------------------------------------------------

  static File serFile() throws Exception
  {
    File dir = new File(RuntimeExample.class.getResource("RuntimeExample.class").toURI());
    return new File(dir.getParentFile(), PROFILE + ".ser");
  }

  static TypeInfo type(String javaType, int sqlType, String name, int mode)
  {
    return new TypeInfoImpl(javaType, sqlType, name, mode, -1);
  }

  static EntryInfo entry(int role, int stmtType, int execType, int rsType, String sql,
                         TypeInfo[] params, TypeInfo[] results, String iter)
  {
    return new EntryInfoImpl(null, stmtType, execType, role, rsType, sql, params, results, -1,
                             iter);
  }

  static void writeProfile(Loader loader) throws Exception
  {
    TypeInfo[] none = new TypeInfo[0];
    TypeInfo[] item =
    {
      type("java.lang.String", Types.VARCHAR, "NAME", 4), type("int", Types.INTEGER, "QTY", 4)
    };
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
      entry(2, 2, 16, 32, "SELECT NAME FROM ITEMS", none, item, ITER)
    };
    Profile profile = new Profile(loader, "RuntimeExample.java", entries);
    File file = serFile();
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
    out.writeObject(profile);
    out.close();
    System.out.println("wrote profile " + file);
  }
}

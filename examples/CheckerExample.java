/*
 * Plays the loader's part for a SQL checker: it builds a fixed list of SQL operations, each with
 * its host-variable types and modes, and when a URL is given it also creates the table and
 * procedure they name. main configures the chosen checker from a PropertyList. It then passes
 * every operation, with the same ErrorLog and connection, to describeSQLOperation and prints the
 * log after each one. With no URL the connection stays null. Money and BadMoney are user types the
 * operations bind, the second built to violate its type's contract.
 */
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.driver.OracleConnection;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.NUMBER;

import sqlj.framework.JSClass;
import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.options.InvalidOptionException;
import sqlj.framework.options.PropertyList;

/**
 * Does the loader's part for the checkers: loads the checker named on the command line, sets its
 * options and has it check a few SQL operations, offline or, given a JDBC URL, online against the
 * table and procedure it creates there; then prints the log.
 * Arguments: [-verbose] checker class [URL].
 */
public class CheckerExample
{
  /**
   * A user type for NUMBER values.
   */
  public static class Money implements CustomDatum
  {
    /**
     * The type code a checker reads for Money: NUMERIC, the same kind as the NUMBER column price.
     */
    public static final int _SQL_TYPECODE = Types.NUMERIC;

    BigDecimal m_amount;

    public Money(BigDecimal amount)
    {
      m_amount = amount;
    }

    /**
     * Wraps the amount in an oracle.sql NUMBER; the connection argument is not used.
     */
    public Datum toDatum(OracleConnection conn)
    {
      return new NUMBER(m_amount);
    }

    public static CustomDatumFactory getFactory()
    {
      return new CustomDatumFactory()
      {
        public CustomDatum create(Datum d, int sqlType)
        {
          // Turns a NUMBER back into Money through its BigDecimal value; a null datum gives null
          // rather than a Money holding null.
          return d == null ? null : new Money(((NUMBER) d).bigDecimalValue());
        }
      };
    }
  }

  /**
   * Breaks the contract: a NUMBER type has no SQL name.
   */
  public static class BadMoney extends Money
    implements CustomDatum
  {
    /**
     * An SQL name on a subclass whose inherited type code is NUMERIC; the last operation binds
     * this type.
     */
    public static final String _SQL_NAME = "MONEY";

    public BadMoney(BigDecimal amount)
    {
      super(amount);
    }
  }

  /**
   * The database side of PRICE_OF(id IN, price OUT); H2 has no OUT parameters, so here the
   * procedure only declares the signature the checker looks up.
   */
  public static void priceOf(int id, BigDecimal price)
  {
  }

  /**
   * Maps each Class to its JSClass in the same order, so element i of the result matches bind i of
   * an operation; an empty array gives an empty array.
   */
  static JSClass[] types(Class[] classes)
  {
    JSClass[] res = new JSClass[classes.length];
    for (int i = 0; i < classes.length; i++)
      res[i] = JSClass.forClass(classes[i]);
    return res;
  }

  static final int IN = SQLOperation.IN;
  static final int OUT = SQLOperation.OUT;

  /**
   * Bind types and modes are parallel arrays with one element per :name in the SQL. Only the first
   * operation also gives result column names and types, those of the iterator in its comment.
   */
  static final SQLOperation[] OPERATIONS = {
    // #sql iterator ItemIter (int id, String name, Money price, java.sql.Date added);
    new SQLOperation("SELECT id, name, price, added FROM items WHERE price > :minPrice",
                     types(new Class[] { BigDecimal.class }), new int[] { IN },
                     new String[] { "id", "name", "price", "added" },
                     types(new Class[] { int.class, String.class, Money.class,
                                         java.sql.Date.class })),
    new SQLOperation("INSERT INTO items (id, name, price, added) "
                     + "VALUES (:id, :name, :price, :added)",
                     types(new Class[] { int.class, String.class, BigDecimal.class,
                                         java.sql.Date.class }),
                     new int[] { IN, IN, IN, IN }),
    new SQLOperation("CALL price_of(:IN id, :OUT price)",
                     types(new Class[] { int.class, BigDecimal.class }), new int[] { IN, OUT }),
    // java.util.Date is no SQL type
    new SQLOperation("UPDATE items SET added = :when WHERE id = :id",
                     types(new Class[] { java.util.Date.class, int.class }),
                     new int[] { IN, IN }),
    // a date for the NUMBER column price
    new SQLOperation("UPDATE items SET price = :price WHERE id = :id",
                     types(new Class[] { java.sql.Date.class, int.class }),
                     new int[] { IN, IN }),
    new SQLOperation("INSERT INTO items (id, price) VALUES (:id, :price)",
                     types(new Class[] { int.class, BadMoney.class }), new int[] { IN, IN }),
  };

  public static void main(String[] args) throws Exception
  {
    PropertyList options = new PropertyList();
    // Index of the checker class in args: 0, or 1 after -verbose, so the optional URL is always at
    // a + 1.
    int a = 0;
    if (args.length > 0 && args[0].equals("-verbose"))
    {
      options.setProperty("verbose", "true");
      a++;
    }
    if (args.length <= a)
    {
      System.out.println("arguments: [-verbose] <checker class> [<JDBC URL>]");
      return;
    }
    // The named class needs a public no-argument constructor and must implement SQLChecker, or
    // this line throws before any checking.
    SQLChecker checker = (SQLChecker) Class.forName(args[a]).newInstance();
    Connection conn = null;
    if (args.length > a + 1)
    {
      Class.forName("oracle.jdbc.driver.OracleDriver");
      conn = DriverManager.getConnection(args[a + 1]);
      Statement stmt = conn.createStatement();
      // Creates the objects the operations refer to, so online checking can describe them; a
      // second run against the same database fails here because items already exists.
      stmt.execute("CREATE TABLE items (id NUMBER(9) NOT NULL, name VARCHAR2(40), "
                   + "price NUMBER(10,2), added DATE)");
      stmt.execute("CREATE ALIAS price_of FOR \"CheckerExample.priceOf\"");
      stmt.close();
    }

    ErrorLog log = new ErrorLog();
    try
    {
      // If the options are rejected, the message is printed and checking goes on.
      checker.setOptions(options, log);
    }
    catch (InvalidOptionException e)
    {
      System.out.println("options not taken: " + e.getMessage());
    }
    for (int i = 0; i < OPERATIONS.length; i++)
    {
      System.out.println((i + 1) + ". " + OPERATIONS[i].getSQL());
      // Every operation writes to the one log, so the counts printed after the loop cover all of
      // them.
      checker.describeSQLOperation(log, conn, OPERATIONS[i]);
      log.print(System.out);
    }
    System.out.println(log.errorCount() + " errors, " + log.warningCount() + " warnings");
    if (conn != null)
      conn.close();
  }
}

/*
 * Exercises Oracle's connect and getConnection overloads against one in-memory database URL. Each
 * result must be a context over an OracleConnection that can run a query. connect installs the
 * process-wide default context, so the first test clears it before it starts and again before
 * opening contexts that must not be installed. propertiesFileErrors checks that a properties file
 * that is missing, or that lacks sqlj.url, gives an SQLException with state 08000 and an exact
 * message.
 */
package oracle.sqlj.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleConnection;
import org.junit.jupiter.api.Test;
import sqlj.runtime.ref.DefaultContext;

class OracleTest
{
  static final String URL = "jdbc:oracle:thin:@mem:oracletest";

  static void opened(DefaultContext ctx) throws SQLException
  {
    assertTrue(ctx.getConnection() instanceof OracleConnection);
    // Running a real query shows the connection is open, not only of the right class.
    ctx.getConnection().createStatement().execute("SELECT 1 FROM DUAL");
  }

  @Test
  void connectInstallsTheDefaultContextOnceAndEachOverloadOpensOne() throws SQLException
  {
    // Cleared first because, as the assertions below require, connect returns any context already
    // installed instead of opening a new one.
    DefaultContext.setDefaultContext(null);
    DefaultContext ctx = Oracle.connect(URL, "sa", "");
    assertSame(ctx, DefaultContext.getDefaultContext());
    opened(ctx);
    // A second connect, even the overload taking a class and properties, must return the installed
    // context.
    assertSame(ctx, Oracle.connect(URL, "sa", ""));
    assertSame(ctx, Oracle.connect(OracleTest.class, null));
    assertSame(ctx, DefaultContext.getDefaultContext());
    // Cleared again so that later tests and the overloads below do not see this context.
    DefaultContext.setDefaultContext(null);

    Properties info = new Properties();
    info.put("user", "sa");
    info.put("password", "");
    opened(Oracle.getConnection(URL, info));
    // The user name travels in the URL as ;USER=sa instead of as an argument.
    opened(Oracle.getConnection(URL + ";USER=sa", true));
    opened(Oracle.getConnection(OracleTest.class, null));
    // A leading slash gives a path from the classpath root. A bare name, as on the next line,
    // resolves beside OracleTest's package, as the error text in propertiesFileErrors shows with
    // oracle/sqlj/runtime/none.properties.
    opened(Oracle.getConnection(OracleTest.class, "/oracle/sqlj/runtime/sqlj.properties", true));
    opened(Oracle.getConnection(OracleTest.class, "sqlj.properties", "sa", ""));
    opened(Oracle.getConnection(ctx.getConnection()));
    opened(Oracle.getConnection(ctx));
  }

  /**
   * fail(propName) runs only if getConnection returns. Otherwise the message and the SQL state
   * 08000 must match exactly.
   */
  static void fails(Class loadCtx, String propName, String message)
  {
    try
    {
      Oracle.getConnection(loadCtx, propName);
      fail(propName);
    }
    catch (SQLException e)
    {
      assertEquals(message, e.getMessage());
      assertEquals("08000", e.getSQLState());
    }
  }

  @Test
  void propertiesFileErrors()
  {
    // nourl.properties must exist next to this class but lack the sqlj.url key, while
    // none.properties must not exist at all.
    fails(OracleTest.class, "nourl.properties", "key is not defined in connect properties: sqlj.url");
    fails(OracleTest.class, "none.properties",
          "unable to load connect properties file: oracle/sqlj/runtime/none.properties");
  }
}

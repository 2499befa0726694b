package oracle.sqlj.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleDriver;
import oracle.sqlj.runtime.error.OraCustomizationErrors;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

/**
 * Oracle resource for SQLJ runtime package.
 * Oracle.java Oracle
 */
public class Oracle
{
  /**
   * Default property file name used by loadProps when no name is given; it is resolved relative to
   * the load context's package.
   */
  public static final String SQLJ_PROPERTIES = "sqlj.properties";
  /**
   * Keys read from the loaded property file. A missing user or password is reported only by
   * overloads that take neither; a missing URL is reported on every property-file path.
   */
  public static final String USER_KEY = "sqlj.user";
  public static final String PASSWORD_KEY = "sqlj.password";
  public static final String URL_KEY = "sqlj.url";

  /**
   * Set before the registration attempt, so registration is tried at most once per class load,
   * even when the driver class is missing.
   */
  private static boolean m_registered = false;

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param conn A JDBC connection object
   *
   * @exception SQLException
   */
  public static DefaultContext
  connect(Connection conn)
  throws SQLException
  {
    // When a default context already exists, no connection is opened and the existing context is
    // returned. The same holds for every connect overload.
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    // The context is installed only after it has been created, so a failed connection leaves the
    // default context as it was.
    return installDefault(getConnection(conn));
  }


  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   * @param user The user name with which to connect
   * @param passwd The user's password
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(String url, String user, String passwd,
          boolean autocommit)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url, user, passwd, autocommit));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   * @param user The user name with which to connect
   * @param passwd The user's password
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(String url, String user, String passwd)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url, user, passwd));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   * @param info The connection properties
   * @param autocommit The default autocommit state
   *
   * @exception     SQLException
   */

  public static DefaultContext
  connect(String url, Properties info,
          boolean autocommit)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url, info, autocommit));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   * @param info The connection properties
   *
   * @exception     SQLException
   */

  public static DefaultContext
  connect(String url, Properties info)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url, info));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(String url, boolean autocommit)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url, autocommit));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param url The URL of the database server to connect to.
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(String url)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(url));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param other The other connection context to use.
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(ConnectionContext other)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(other));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file.
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(Class loadCtx, String propName, boolean autocommit)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(loadCtx, propName, autocommit));
  }

  /**
   * The connect() method establishes a connection, and
   * then sets this connection as the default context.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file.
   *
   * @exception SQLException
   */
  public static DefaultContext
  connect(Class loadCtx, String propName)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(loadCtx, propName));
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file. If the property file
   *        name is specified with a leading '/' character, this name is
   *        used as an absolute name. Otherwise, this name is complemented
   *        with the package name of the specified load context.
   * @param user The user's name
   * @param password The user's password
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(Class loadCtx, String propName, String user, String password,
          boolean autocommit)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(loadCtx, propName, user, password,
                                        autocommit));
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file. If the property file
   *        name is specified with a leading '/' character, this name is
   *        used as an absolute name. Otherwise, this name is complemented
   *        with the package name of the specified load context.
   * @param user The user's name
   * @param password The user's password
   *
   * @exception SQLException
   */

  public static DefaultContext
  connect(Class loadCtx, String propName, String user, String password)
  throws SQLException
  {
    if (DefaultContext.getDefaultContext() != null) return DefaultContext.getDefaultContext();
    return installDefault(getConnection(loadCtx, propName, user, password));
  }


    /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.

   * @param conn A JDBC connection object
   *
   * @exception SQLException
   */
  public static DefaultContext
  getConnection(Connection conn)
  throws SQLException
  {
    // Wraps the given connection; no driver registration takes place on this path.
    return new DefaultContext(conn);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   * @param user The user name with which to connect
   * @param passwd The user's password
   * @param autocommit The default autocommit state
   *
   * @exception     SQLException
   */

  public static DefaultContext
  getConnection(String url, String user, String passwd, boolean autocommit)
  throws SQLException
  {
    // The driver is registered before the context is created from the URL, so OracleDriver is
    // already known to DriverManager when the connection is made.
    registerDriver();
    return new DefaultContext(url, user, passwd, autocommit);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   * @param user The user name with which to connect
   * @param passwd The user's password
   *
   * @exception     SQLException
   */

  public static DefaultContext
  getConnection(String url, String user, String passwd)
  throws SQLException
  {
    // Autocommit defaults to false in every overload that omits it.
    return getConnection(url, user, passwd, false);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   * @param info The connection properties
   * @param autocommit The default autocommit state
   *
   * @exception     SQLException
   */

  public static DefaultContext
  getConnection(String url, Properties info,
          boolean autocommit)
  throws SQLException
  {
    registerDriver();
    // The given properties are passed on unchanged; the sqlj.* keys are not interpreted on this
    // path.
    return new DefaultContext(url, info, autocommit);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   * @param info The connection properties
   *
   * @exception     SQLException
   */

  public static DefaultContext
  getConnection(String url, Properties info)
  throws SQLException
  {
    return getConnection(url, info, false);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  getConnection(String url, boolean autocommit)
  throws SQLException
  {
    registerDriver();
    // No user or password is passed on this path.
    return new DefaultContext(url, autocommit);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param url The URL of the database server to connect to.
   *
   * @exception SQLException
   */

  public static DefaultContext
  getConnection(String url)
  throws SQLException
  {
    return getConnection(url, false);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param other The other connection context to use.
   *
   * @exception SQLException
   */

  public static DefaultContext
  getConnection(ConnectionContext other)
  throws SQLException
  {
    // No driver registration happens on this path.
    return new DefaultContext(other);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file.
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  getConnection(Class loadCtx, String propName, boolean autocommit)
  throws SQLException
  {
    registerDriver();
    // Reads sqlj.user, sqlj.password and sqlj.url from the file. registerDriver runs again further
    // down but is then a no-op because of m_registered.
    return getConnection(loadProps(loadCtx, propName), autocommit);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file.
   *
   * @exception SQLException
   */
  public static DefaultContext
  getConnection(Class loadCtx, String propName)
  throws SQLException
  {
    return getConnection(loadCtx, propName, false);
  }

  /**
   * Saves connection properties in contexts. This method provides an
   * Oracle-specific extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file. If the property file
   *        name is specified with a leading '/' character, this name is
   *        used as an absolute name. Otherwise, this name is complemented
   *        with the package name of the specified load context.
   * @param user The user's name
   * @param password The user's password
   * @param autocommit The default autocommit state
   *
   * @exception SQLException
   */

  public static DefaultContext
  getConnection(Class loadCtx, String propName, String user, String password,
          boolean autocommit)
  throws SQLException
  {
    registerDriver();
    // User and password come from the arguments, so only sqlj.url is taken from the file.
    return getConnection(loadProps(loadCtx, propName), user, password,
                         autocommit);
  }

  /**
   * Saves connection properties in contexts. This method provides Oracle-specific
   * extension to the SQLJ standard specification.
   *
   * @param loadCtx A class in whose package a property file should be
   *        looked up
   * @param propName A property file name, or <code>null</code> for this
   *        method to use the default property file. If the property file
   *        name is specified with a leading '/' character, this name is
   *        used as an absolute name. Otherwise, this name is complemented
   *        with the package name of the specified load context.
   * @param user The user's name
   * @param password The user's password
   *
   * @exception SQLException
   */
  public static DefaultContext
  getConnection(Class loadCtx, String propName, String user, String password)
  throws SQLException
  {
    return getConnection(loadCtx, propName, user, password, false);
  }

  private static void
  registerDriver()
  throws SQLException
  {
    // Register OracleDriver as the default driver to use with SQLJ.
    if (!m_registered)
    {
      m_registered = true;
      try {
        // A NoClassDefFoundError is swallowed and m_registered stays true, so no later call
        // retries registration.
        DriverManager.registerDriver(new OracleDriver());
      } catch (NoClassDefFoundError nerr) {
          // Driver class not available: ignore.
      }
    }
 }

  private static DefaultContext
  getConnection(Properties props, boolean autocommit)
  throws SQLException
  {
    // The user is checked before the password, and the URL after both, so a file lacking all three
    // keys reports sqlj.user.
    String user = props.getProperty(USER_KEY);
    if (user == null)
      OraCustomizationErrors.raise_MISSING_CONNECT_KEY(USER_KEY);

    String password = props.getProperty(PASSWORD_KEY);
    if (password == null)
      OraCustomizationErrors.raise_MISSING_CONNECT_KEY(PASSWORD_KEY);

    return getConnection(props, user, password, autocommit);
  }

  private static DefaultContext
  getConnection(Properties props, String user, String password,
                boolean autocommit)
  throws SQLException
  {
    // Reached both from the file-only path and from the path with explicit user and password;
    // either way the URL must be in the file.
    String url = props.getProperty(URL_KEY);
    if (url == null)
      OraCustomizationErrors.raise_MISSING_CONNECT_KEY(URL_KEY);

    return getConnection(url, user, password, autocommit);
  }

  private static Properties
  loadProps(Class loadCtx, String propName)
  throws SQLException
  {
    // The loader is fetched for loadCtx as passed, before an array class is reduced to its
    // component type below.
    Loader l = RuntimeContext.getRuntime().getLoaderForClass(loadCtx);

    if (propName == null)
      propName = SQLJ_PROPERTIES;

    // Example: loadCtx a.b.C with propName null gives a/b/sqlj.properties. propName /x.properties
    // gives x.properties, with no package prefix added.
    if (!propName.startsWith("/"))
    {
      // Complete property name with LC's package name
      while (loadCtx.isArray())
        loadCtx = loadCtx.getComponentType();

      // Arrays are unwrapped first because an array class name such as [La.b.C; would yield the
      // wrong package prefix.
      String baseName = loadCtx.getName();
      // lastDot is -1 for a class in the default package, which leaves propName without a package
      // prefix.
      int lastDot = baseName.lastIndexOf('.');
      if (lastDot != -1)
        propName = baseName.substring(0, lastDot+1).replace('.', '/') +
                   propName;
    }
    else
    {
      // Strip leading '/'
      propName = propName.substring(1);
    }

    InputStream ps = l.getResourceAsStream(propName);
    // A missing resource is reported with the resolved name, not the name the caller passed.
    if (ps == null)
      OraCustomizationErrors.raise_CANNOT_LOAD_CONNECT_PROPS(propName);

    Properties props = new Properties();

    try {
      // Properties.load reads key=value lines in ISO 8859-1.
      props.load(ps);
      ps.close();
    } catch (IOException e) {
      // Any read failure is reported as the same error as a missing file.
      OraCustomizationErrors.raise_CANNOT_LOAD_CONNECT_PROPS(propName);
    }

    return props;
  }

  private static DefaultContext
  installDefault(DefaultContext ctx)
  {
    // Sets the static default context and returns the same instance to the caller.
    DefaultContext.setDefaultContext(ctx);
    return ctx;
  }
}

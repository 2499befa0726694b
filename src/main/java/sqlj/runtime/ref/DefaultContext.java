/*
 * Holds a JDBC connection with its own execution context, and caches the connected form of each
 * profile per context. One context can be set process-wide as the default. getProfileKey turns a
 * profile name into the Profile object that serves as the cache key for getConnectedProfile. That
 * name can refer to a Profile class, to a SerializedProfile class, or to a serialized resource.
 */
package sqlj.runtime.ref;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.SerializedProfile;

/**
 * The connection context that statements without an explicit context run on.
 */
public class DefaultContext implements ConnectionContext
{
  /**
   * Static and shared by every caller; null until setDefaultContext is called.
   */
  private static DefaultContext m_default;

  private Connection m_conn;
  private ExecutionContext m_execCtx = new ExecutionContext();
  /**
   * Maps a Profile key to the ConnectedProfile made for m_conn, so each profile is connected only
   * once per context.
   */
  private Hashtable m_profiles = new Hashtable();

  public DefaultContext(Connection conn)
  {
    m_conn = conn;
  }

  public DefaultContext(String url, String user, String password, boolean autoCommit)
    throws SQLException
  {
    // this(...) must be the first statement, so auto-commit is set inside the argument expression
    // by the helper, which returns the same connection.
    this(autoCommit(DriverManager.getConnection(url, user, password), autoCommit));
  }

  public DefaultContext(String url, Properties info, boolean autoCommit) throws SQLException
  {
    this(autoCommit(DriverManager.getConnection(url, info), autoCommit));
  }

  public DefaultContext(String url, boolean autoCommit) throws SQLException
  {
    this(autoCommit(DriverManager.getConnection(url), autoCommit));
  }

  /**
   * A context on the connection of another context.
   */
  public DefaultContext(ConnectionContext other)
  {
    // Both contexts share one Connection but keep separate execution contexts and profile caches.
    this(other.getConnection());
  }

  private static Connection autoCommit(Connection conn, boolean autoCommit) throws SQLException
  {
    conn.setAutoCommit(autoCommit);
    return conn;
  }

  public static DefaultContext getDefaultContext()
  {
    return m_default;
  }

  public static void setDefaultContext(DefaultContext ctx)
  {
    m_default = ctx;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  public ExecutionContext getExecutionContext()
  {
    return m_execCtx;
  }

  public synchronized ConnectedProfile getConnectedProfile(Object profileKey) throws SQLException
  {
    ConnectedProfile profile = (ConnectedProfile) m_profiles.get(profileKey);
    if (profile == null)
    {
      // The key must be a Profile, as getProfileKey returns; any other key fails the cast. The
      // lookup, creation and put sit under the method's lock, so two threads cannot both connect
      // the same profile on this context.
      profile = ((Profile) profileKey).getConnectedProfile(m_conn);
      m_profiles.put(profileKey, profile);
    }
    return profile;
  }

  /**
   * Loads the profile named profileName and returns it as the key of its statements: the class
   * of that name if it is a Profile, the profile it holds if it is a SerializedProfile, else the
   * resource profileName (with / for .) + ".ser". A profile that cannot be read raises an error.
   */
  public static Object getProfileKey(Loader loader, String profileName) throws SQLException
  {
    try
    {
      Object holder = null;
      try
      {
        // Only ClassNotFoundException is swallowed, leaving holder null so the resource is tried.
        // A class that cannot be instantiated goes to the outer catch.
        holder = loader.loadClass(profileName).newInstance();
      }
      catch (ClassNotFoundException e)
      {
      }
      if (holder instanceof Profile)
        return holder;
      InputStream in;
      // For example a.b.P becomes the resource a/b/P.ser. A class that is neither a Profile nor a
      // SerializedProfile fails the cast here and is reported as unreadable.
      if (holder == null)
        in = loader.getResourceAsStream(profileName.replace('.', '/') + ".ser");
      else
        in = ((SerializedProfile) holder).getProfileAsStream();
      if (in != null)
      {
        try
        {
          return Profile.load(loader, in);
        }
        finally
        {
          // Closed in finally so the stream is released whether or not Profile.load succeeds.
          in.close();
        }
      }
    }
    catch (Exception e)
    {
      RuntimeRefErrors.raise_CANNOT_READ_PROFILE(profileName, e);
    }
    // Reached only when no class and no resource stream was found, since a loaded profile returns
    // above.
    RuntimeRefErrors.raise_PROFILE_NOT_FOUND(profileName);
    return null;
  }
}

/*
 * Plugs the Oracle runtime into SQLJ's customization mechanism: acceptsConnection tests whether a
 * connection is an Oracle one, and getProfile builds the connected profile that runs statements.
 * That profile is an OraProfile holding the custom data and the closure table chosen for the
 * connection's driver version, wrapped in turn by untyped-select, parameter-registration and
 * transaction-control layers.
 */
package oracle.sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.Customization;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.ref.DynamicProfile;
import sqlj.runtime.profile.ref.ParamRegProfile;
import sqlj.runtime.profile.ref.TransactionControlProfile;
import sqlj.runtime.profile.ref.UntypedSelectProfile;

/**
 * This class interfaces SQLJ's customization API with Oracle's.
 */
public class OraCustomization implements Customization, OraConsts
{
  // The underlying Oracle profile information.
  private OraProfileData m_oraCustomData;
  private int m_version;

  //======================================================================
  // Constructors
  //======================================================================

  public OraCustomization(OraProfileData customData, int version)
  {
    m_oraCustomData = customData;
    m_version = version;
  }

  //======================================================================
  // Public API
  //======================================================================

  public int getVersion() { return m_version; }

  public boolean acceptsConnection(Connection conn)
  {
    // The connection must at least implement OracleConnection
    try
    {
      // Loads through the profile's own loader so the test uses the same class the profile's code
      // sees; if that loader lacks the class, the connection is declined instead of an exception
      // escaping.
      Loader loader =
	m_oraCustomData.getProfileData().getProfile().getLoader();

      Class oracleConnection =
	loader.loadClass("oracle.jdbc.driver.OracleConnection");

      // True for a connection whose class is OracleConnection itself or any subclass or
      // implementor of it.
      return oracleConnection.isAssignableFrom(conn.getClass());
    }
    catch (ClassNotFoundException e)
    {
      return false;
    }
  }

  public ConnectedProfile getProfile(Connection conn, Profile baseProfile)
    throws SQLException
  {
    // baseProfile is ignored; the custom data stored at construction always drives the result.
    return getProfile(conn, m_oraCustomData);
  }

  public ConnectedProfile getProfile(Connection conn,
				     OraProfileData customData)
    throws SQLException
  {
    OraTypeClosure[] typeClosures =
      OraClosureFactory.FACTORY.getTypeClosures(conn.getMetaData());

    // Each wrapper below takes the previous layer, so TransactionControlProfile ends up outermost
    // and is the object callers receive.
    DynamicProfile dProfile = new OraProfile(conn, customData, typeClosures);

    // layer on supplemental functionality

    // 1. untyped select support.
    dProfile = new UntypedSelectProfile(dProfile);

    // 2. parameter registration support.
    dProfile = new ParamRegProfile(dProfile);

    // 3. and finally, transaction control thru the Profile.
    ConnectedProfile profile = new TransactionControlProfile(dProfile);

    return profile;
  }

  //======================================================================
  // Private stuff
  //======================================================================

  static final long serialVersionUID = 5740130550701849285L;
}

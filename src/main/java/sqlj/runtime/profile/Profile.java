/*
 * Holds a unit's statement entries and the customizations that run them, and is saved and read
 * with Java serialization. load reads a profile with classes resolved through a given Loader and
 * then sets that loader, which is not saved. getJavaType turns a stored type name into a class
 * through the same loader. getConnectedProfile picks the first customization that accepts a
 * connection, or else stacks plain wrappers over JDBC.
 */
package sqlj.runtime.profile;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.profile.ref.JDBCProfile;
import sqlj.runtime.profile.ref.ParamRegProfile;
import sqlj.runtime.profile.ref.TransactionControlProfile;
import sqlj.runtime.profile.ref.UntypedSelectProfile;

/**
 * The statements of one compilation unit with their customizations. A profile is saved with Java
 * serialization; its loader is not saved and is set again by load.
 */
public class Profile implements Serializable
{
  private ProfileData m_data;
  private Vector m_customizations = new Vector();
  /**
   * Transient, so it is null after plain deserialization until load sets it. getJavaType depends
   * on it.
   */
  private transient Loader m_loader;

  /**
   * Primitive classes cannot be found by name through a class loader, so their names are matched
   * against this list first.
   */
  private static final Class[] PRIMITIVES =
  {
    Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE,
    Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE
  };

  public Profile(Loader loader, String sourceFile, EntryInfo[] entries)
  {
    m_loader = loader;
    // The data holds a reference back to this profile. Java serialization keeps that cycle when
    // the profile is saved.
    m_data = new ProfileData(this, entries, sourceFile);
  }

  /**
   * Reads a serialized profile, resolving its classes through loader.
   */
  public static Profile load(final Loader loader, InputStream in)
    throws IOException, ClassNotFoundException
  {
    ObjectInputStream oin = new ObjectInputStream(in)
    {
      protected Class resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException
      {
        try
        {
          // Tries the given loader first, so classes of the program that the default resolution
          // may not see still resolve. If that fails, the default resolution is used.
          return loader.loadClass(desc.getName());
        }
        catch (ClassNotFoundException e)
        {
          return super.resolveClass(desc);
        }
      }
    };
    Profile profile = (Profile) oin.readObject();
    // Must follow readObject because the loader is transient and not part of the stream.
    profile.m_loader = loader;
    return profile;
  }

  public Loader getLoader()
  {
    return m_loader;
  }

  public ProfileData getProfileData()
  {
    return m_data;
  }

  public Enumeration getCustomizations()
  {
    return m_customizations.elements();
  }

  public void registerCustomization(Customization c)
  {
    m_customizations.addElement(c);
  }

  public void replaceCustomization(Customization newC, Customization oldC)
  {
    // oldC must already be registered. Otherwise indexOf gives -1 and setElementAt throws.
    m_customizations.setElementAt(newC, m_customizations.indexOf(oldC));
  }

  /**
   * Returns the class named by type.getJavaTypeName(), loaded through the profile's loader.
   * A class that cannot be loaded gives NoClassDefFoundError.
   */
  public Class getJavaType(TypeInfo type)
  {
    String name = type.getJavaTypeName();
    int dims = 0;
    // Each leading '[' counts one array dimension, for example "[[int" gives dims 2 and then the
    // name "int".
    while (name.charAt(dims) == '[')
      dims++;
    name = name.substring(dims);
    Class cls = null;
    // A name matching a primitive type's name takes that class, so "int" gives Integer.TYPE
    // without calling the loader.
    for (int i = 0; i < PRIMITIVES.length; i++)
      if (PRIMITIVES[i].getName().equals(name))
        cls = PRIMITIVES[i];
    try
    {
      if (cls == null)
        cls = m_loader.loadClass(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(name);
    }
    if (dims > 0)
      cls = Array.newInstance(cls, new int[dims]).getClass();
    return cls;
  }

  /**
   * Returns the profile connected to conn: through the first customization that accepts conn,
   * else through plain JDBC.
   */
  public ConnectedProfile getConnectedProfile(Connection conn) throws SQLException
  {
    // Customizations are asked in registration order, so an earlier one that accepts the
    // connection hides later ones.
    for (int i = 0; i < m_customizations.size(); i++)
    {
      Customization c = (Customization) m_customizations.elementAt(i);
      if (c.acceptsConnection(conn))
        return c.getProfile(conn, this);
    }
    // With no accepting customization, the fallback is JDBCProfile over this profile's data,
    // wrapped in UntypedSelectProfile, then ParamRegProfile, then TransactionControlProfile
    // outermost.
    return new TransactionControlProfile(
      new ParamRegProfile(new UntypedSelectProfile(new JDBCProfile(conn, m_data))));
  }

  static final long serialVersionUID = 1L;
}

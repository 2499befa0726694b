/*
 * Parses the command line into general options, customizer options and file names. It then creates
 * the customizer, or the built-in printer under -print, and sets the customizer's bean properties
 * through property editors. It loads drivers and digests and may open a connection. Each .ser
 * file, and each profile that a jar's manifest marks, is deserialized, given to the customizer
 * when its context is allowed, and serialized back if changed; a jar is rebuilt in memory with
 * digests in its manifest. All messages go to one ErrorLog, whose error count gates each step and
 * sets the exit status.
 */
package sqlj.runtime.profile.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.framework.error.Warning;
import sqlj.mesg.CustomizerHarnessErrors;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.ProfileData;
import sqlj.runtime.profile.TypeInfo;

/**
 * Runs a profile customizer from the command line: <code>[options] file...</code>.
 * An option is <code>-name=value</code>, or <code>-name</code> for true. The files are profiles
 * (<code>.ser</code>) and jar files whose manifest marks the profiles they hold with
 * <code>SQLJProfile=TRUE</code>. Each profile the customizer changes is saved in place. Options
 * that are not general ones set the bean properties of the customizer.
 */
public class CustomizerHarness
{
  /** The general options with their descriptions; the first NUM_BOOLEAN are boolean */
  private static final String[][] GENERAL =
  {
    { "help", CustomizerHarnessErrors.help() },
    { "backup", CustomizerHarnessErrors.backup() },
    { "verbose", CustomizerHarnessErrors.verbose() },
    { "print", CustomizerHarnessErrors.print() },
    { "customizer", CustomizerHarnessErrors.customizer() },
    { "context", CustomizerHarnessErrors.context() },
    { "user", CustomizerHarnessErrors.user() },
    { "password", CustomizerHarnessErrors.password() },
    { "url", CustomizerHarnessErrors.url() },
    { "driver", CustomizerHarnessErrors.driver() },
    { "digests", CustomizerHarnessErrors.digests() }
  };
  /**
   * The first four entries (help, backup, verbose, print) are boolean: they default to "false" and
   * accept only true or false.
   */
  private static final int NUM_BOOLEAN = 4;

  /**
   * Name of the manifest attribute that marks an entry as a profile; the value TRUE, in any case,
   * selects the entry.
   */
  private static final String PROFILE_ATTRIBUTE = "SQLJProfile";

  private PrintStream m_out;
  private ErrorLog m_log = new ErrorLog();
  /**
   * Maps each general option name to its text value. The constructor fills in every name, so
   * general names are never missing.
   */
  private Hashtable m_options = new Hashtable();
  /**
   * File names in command-line order; they are processed in this order.
   */
  private Vector m_files = new Vector();
  private ProfileCustomizer m_customizer;
  /**
   * Empty until a customizer class is created, so property finds nothing under -print or after a
   * failed load.
   */
  private PropertyDescriptor[] m_props = new PropertyDescriptor[0];
  /**
   * Stays null until prepare runs, and customize is called only after prepare.
   */
  private Vector m_contexts;
  /**
   * MessageDigest instances from -digests, applied to every changed profile in a jar.
   */
  private Vector m_digests = new Vector();
  /**
   * Stays null unless -user is non-empty.
   */
  private Connection m_conn;
  /**
   * Parent loader for each jar's class loader, and the loader used for .ser profiles.
   */
  private ClassLoader m_classes = Thread.currentThread().getContextClassLoader();

  /**
   * Sets each general option's default: "false" for the boolean ones and an empty string for the
   * others, so isSet and option work before any argument is parsed.
   */
  CustomizerHarness(PrintStream out)
  {
    m_out = out;
    for (int i = 0; i < GENERAL.length; i++)
      m_options.put(GENERAL[i][0], i < NUM_BOOLEAN ? "false" : "");
  }

  /**
   * Customizes the files named in args with the options in args, printing to System.out.
   * @return 0, or 1 if errors were reported
   */
  public static int mainStatus(String[] args)
  {
    try
    {
      return new CustomizerHarness(System.out).run(args);
    }
    catch (LinkageError e)
    {
      System.out.println(CustomizerHarnessErrors.cannot_load_harness());
      return 1;
    }
  }

  /**
   * Parses args in one pass, then creates the customizer and handles -help or an empty file list.
   * It then prepares and customizes the files, each step only while no error is logged. The help
   * and usage returns come before any connection is opened. Returns 1 if any error was logged,
   * else 0.
   */
  int run(String[] args)
  {
    Vector custOptions = new Vector();
    for (int i = 0; i < args.length; i++)
    {
      String arg = args[i];
      if (!arg.startsWith("-"))
      {
        m_files.addElement(arg);
        continue;
      }
      // The option splits at its first '=': "-password=a=b" gives name "password" and value "a=b",
      // while "-print" alone gives value "true".
      int eq = arg.indexOf('=');
      String name = arg.substring(1, eq < 0 ? arg.length() : eq);
      String value = eq < 0 ? "true" : arg.substring(eq + 1);
      // Scans GENERAL from the end; g ends at the matching index, or at -1 for a name that is not
      // a general option.
      int g = GENERAL.length - 1;
      while (g >= 0 && !GENERAL[g][0].equals(name))
        g--;
      // Names that are not general options are held as {name, value, text as typed} until the
      // customizer's properties are known. A boolean general option rejects values such as "yes".
      // A repeated general option keeps its last value.
      if (g < 0)
        custOptions.addElement(new String[] { name, value, arg });
      else if (g < NUM_BOOLEAN && !value.equalsIgnoreCase("true")
               && !value.equalsIgnoreCase("false"))
        error(CustomizerHarnessErrors.invalid_option_value(arg));
      else
        m_options.put(name, value);
    }
    // The customizer is created before -help is handled, so the help can list its properties with
    // the values just set.
    m_customizer = newCustomizer();
    if (m_customizer != null)
      setOptions(custOptions);

    // -help prints any errors so far and the help text, and customizes nothing even if files were
    // named.
    if (isSet("help"))
    {
      m_log.print(m_out);
      printHelp();
      return m_log.errorCount() > 0 ? 1 : 0;
    }
    // With no errors and no files, the usage is printed and the status is 1. With errors, control
    // falls through so those errors are printed below.
    if (m_log.errorCount() == 0 && m_files.isEmpty())
    {
      m_out.println(usage());
      m_out.println(CustomizerHarnessErrors.help_desc("-help"));
      return 1;
    }
    // This check is made once before prepare and again before the loop. An error in one file
    // therefore does not stop the next, but an error during prepare stops them all.
    if (m_log.errorCount() == 0)
      prepare();
    m_log.print(m_out);
    if (m_log.errorCount() == 0)
      for (int i = 0; i < m_files.size(); i++)
        customizeFile((String) m_files.elementAt(i));
    // A failure while closing the connection is ignored and does not change the status.
    try
    {
      if (m_conn != null)
        m_conn.close();
    }
    catch (SQLException e)
    {
    }
    return m_log.errorCount() > 0 ? 1 : 0;
  }

  /**
   * -print takes precedence over -customizer. Otherwise the named class is loaded, created through
   * its no-argument constructor and cast to ProfileCustomizer. Any failure, including the cast, is
   * logged and gives null.
   */
  private ProfileCustomizer newCustomizer()
  {
    if (isSet("print"))
      return new ProfilePrinter();
    String name = option("customizer");
    if (name.length() == 0)
    {
      error(CustomizerHarnessErrors.no_customizer());
      return null;
    }
    try
    {
      ProfileCustomizer customizer = (ProfileCustomizer) Class.forName(name).newInstance();
      // Object.class is the stop class, so Object's own properties, such as class, are not offered
      // as options.
      m_props = Introspector.getBeanInfo(customizer.getClass(), Object.class)
                            .getPropertyDescriptors();
      return customizer;
    }
    catch (Exception e)
    {
      error(e.toString());
      return null;
    }
  }

  /**
   * Sets the customizer's properties from custOptions ({ name, value, option as given }); the
   * general -verbose also sets its verbose property.
   */
  private void setOptions(Vector custOptions)
  {
    // -verbose is passed on only when the customizer has a verbose property.
    if (isSet("verbose") && property("verbose") != null)
      setOption(property("verbose"), "true", "-verbose");
    for (int i = 0; i < custOptions.size(); i++)
    {
      String[] o = (String[]) custOptions.elementAt(i);
      // An unknown name is reported with the option as typed, such as "-foo=1".
      if (property(o[0]) == null)
        error(CustomizerHarnessErrors.invalid_option(o[2]));
      else
        setOption(property(o[0]), o[1], o[2]);
    }
  }

  /**
   * Converts value with the PropertyEditor found for the property's type and passes the result to
   * the write method. A property with no write method, or with no editor for its type, is reported
   * and left unset.
   */
  private void setOption(PropertyDescriptor pd, String value, String option)
  {
    Method write = pd.getWriteMethod();
    PropertyEditor editor = PropertyEditorManager.findEditor(pd.getPropertyType());
    if (write == null)
      error(CustomizerHarnessErrors.option_read_only(pd.getName()));
    else if (editor == null)
      error(CustomizerHarnessErrors.unknown_option_type(pd.getName()));
    else
    {
      try
      {
        // setAsText throws IllegalArgumentException for text the editor cannot convert, and that
        // is reported as a bad value. Other reflection failures are reported as an option that
        // cannot be accessed.
        editor.setAsText(value);
        write.invoke(m_customizer, new Object[] { editor.getValue() });
      }
      catch (IllegalArgumentException e)
      {
        error(CustomizerHarnessErrors.invalid_option_value(option));
      }
      catch (Exception e)
      {
        error(CustomizerHarnessErrors.cannot_access_option(pd.getName()));
      }
    }
  }

  /**
   * Linear, case-sensitive search by property name; returns null when no property matches.
   */
  private PropertyDescriptor property(String name)
  {
    for (int i = 0; i < m_props.length; i++)
      if (m_props[i].getName().equals(name))
        return m_props[i];
    return null;
  }

  private String usage()
  {
    return CustomizerHarnessErrors.usage() + ": [" + CustomizerHarnessErrors.options() + "] "
      + CustomizerHarnessErrors.file() + "...";
  }

  /**
   * Prints each general option with its description and current value. When a customizer exists,
   * it then prints each of the customizer's visible properties, with its short description and the
   * value read from the customizer.
   */
  private void printHelp()
  {
    m_out.println(usage());
    m_out.println(CustomizerHarnessErrors.summary_format());
    m_out.println(CustomizerHarnessErrors.general_options());
    for (int i = 0; i < GENERAL.length; i++)
      m_out.println("  -" + GENERAL[i][0] + " : " + GENERAL[i][1] + " = "
                    + option(GENERAL[i][0]));
    if (m_customizer == null)
      return;
    m_out.println(CustomizerHarnessErrors.customizer_options(m_customizer.getClass().getName()));
    for (int i = 0; i < m_props.length; i++)
    {
      PropertyDescriptor pd = m_props[i];
      if (pd.isHidden())
        continue;
      String value;
      try
      {
        // A property with no read method fails inside this try with a NullPointerException, and
        // like any other failed read is shown with the access message.
        value = String.valueOf(pd.getReadMethod().invoke(m_customizer, new Object[0]));
      }
      catch (Exception e)
      {
        value = CustomizerHarnessErrors.cannot_access_option(pd.getName());
      }
      m_out.println("  -" + pd.getName() + " : " + pd.getShortDescription() + " = " + value);
    }
  }

  /**
   * Checks the list options, loads the drivers and opens the customization connection.
   */
  private void prepare()
  {
    // Parsing -context here also logs any empty list item. An empty option gives an empty list,
    // which allows every context.
    m_contexts = list("context");
    Vector drivers = list("driver");
    // Each driver class is loaded so that its static initialisation runs. A missing class is
    // logged, and the remaining drivers are still tried.
    for (int i = 0; i < drivers.size(); i++)
    {
      try
      {
        Class.forName((String) drivers.elementAt(i));
      }
      catch (ClassNotFoundException e)
      {
        error(e.toString());
      }
    }
    // A name that MessageDigest.getInstance does not know is logged and skipped.
    Vector digests = list("digests");
    for (int i = 0; i < digests.size(); i++)
    {
      try
      {
        m_digests.addElement(MessageDigest.getInstance((String) digests.elementAt(i)));
      }
      catch (NoSuchAlgorithmException e)
      {
        error(CustomizerHarnessErrors.unknown_digest((String) digests.elementAt(i)));
      }
    }
    // A connection is opened only when -user is non-empty. Otherwise m_conn stays null, and the
    // customizer is asked whether it accepts null.
    try
    {
      if (option("user").length() > 0)
        m_conn = DriverManager.getConnection(option("url"), option("user"), option("password"));
    }
    catch (SQLException e)
    {
      error(e.getMessage());
      // After a failed connection, the acceptance check is skipped.
      return;
    }
    // m_customizer is non-null here: prepare runs only when no error is logged, and newCustomizer
    // logs an error whenever it returns null.
    if (!m_customizer.acceptsConnection(m_conn))
      error(CustomizerHarnessErrors.connection_not_accepted(option("url")));
  }

  /**
   * The comma-separated items of a list option.
   */
  private Vector list(String name)
  {
    // Splits on commas and trims each item, and an empty value gives no items. Example: " a, b"
    // gives a and b. For "a,", the first pass gives a, then start 2 and end 2 give an empty item,
    // which is logged and dropped.
    Vector items = new Vector();
    String value = option(name);
    int start = 0;
    while (start <= value.length() && value.length() > 0)
    {
      int end = value.indexOf(',', start);
      if (end < 0)
        end = value.length();
      String item = value.substring(start, end).trim();
      if (item.length() == 0)
        error(CustomizerHarnessErrors.empty_list_item());
      else
        items.addElement(item);
      start = end + 1;
    }
    return items;
  }

  /**
   * Prints the file name, the messages and whether the file was changed, with the counts of
   * the errors and warnings reported on it.
   */
  private void customizeFile(String name)
  {
    // The counts are taken before the file is handled, so only this file's errors and warnings
    // appear in its summary.
    int errors = m_log.errorCount();
    int warnings = m_log.warningCount();
    boolean changed = false;
    m_out.println(name);
    try
    {
      // The file's kind is chosen by its suffix, matched case-sensitively; any other name is an
      // error.
      if (name.endsWith(".ser"))
        changed = customizeSer(new File(name));
      else if (name.endsWith(".jar"))
        changed = customizeJar(new File(name));
      else
        error(CustomizerHarnessErrors.bad_filename(name));
    }
    catch (IOException e)
    {
      error(e.toString());
    }
    // The log is printed after each file, so its messages appear under that file's name.
    m_log.print(m_out);
    String counts = CustomizerHarnessErrors.error_count(m_log.errorCount() - errors);
    String wcounts = CustomizerHarnessErrors.warning_count(m_log.warningCount() - warnings);
    // The separator is added only when both count texts are non-empty.
    if (counts.length() > 0 && wcounts.length() > 0)
      counts += ", ";
    counts += wcounts;
    m_out.println((changed ? CustomizerHarnessErrors.customized()
                           : CustomizerHarnessErrors.unchanged())
                  + (counts.length() > 0 ? " (" + counts + ")" : ""));
  }

  /**
   * The file is rewritten only when the profile loads and the customizer reports a change, because
   * the && chain stops at the first false.
   */
  private boolean customizeSer(File file) throws IOException
  {
    InputStream in = new FileInputStream(file);
    Profile profile = load(new Loader(m_classes), in, file.getPath());
    in.close();
    return profile != null && customize(profile) && replace(file, toBytes(profile));
  }

  /**
   * Customizes each profile the manifest marks and keeps the serialized bytes of each changed one
   * under its entry name. If any profile changed, the whole jar is rebuilt in memory with an
   * updated manifest: unchanged entries are copied and changed profiles are replaced. A missing or
   * unreadable manifest, or no change at all, returns false and leaves the jar as it was.
   */
  private boolean customizeJar(File file) throws IOException
  {
    JarFile jar = new JarFile(file);
    // Classes in the jar itself are visible while its profiles load, with the context loader as
    // parent.
    URLClassLoader classes = new URLClassLoader(new URL[] { file.toURI().toURL() }, m_classes);
    Hashtable newProfiles = new Hashtable();
    Manifest manifest = null;
    try
    {
      manifest = jar.getManifest();
      if (manifest == null)
        error(CustomizerHarnessErrors.no_manifest());
    }
    catch (IOException e)
    {
      error(CustomizerHarnessErrors.invalid_manifest_syntax());
    }
    if (manifest != null)
    {
      // A copy is edited, so the manifest object read from the jar stays as it was read.
      manifest = new Manifest(manifest);
      Map entries = manifest.getEntries();
      for (Iterator i = entries.keySet().iterator(); i.hasNext(); )
      {
        String name = (String) i.next();
        // Only entries whose SQLJProfile attribute is TRUE in any case are handled. A marked name
        // that is not in the jar is reported and skipped.
        if (!"TRUE".equalsIgnoreCase(((Attributes) entries.get(name)).getValue(PROFILE_ATTRIBUTE)))
          continue;
        JarEntry entry = jar.getJarEntry(name);
        if (entry == null)
        {
          error(CustomizerHarnessErrors.invalid_profile_name(name));
          continue;
        }
        // getSize returns -1 when the size is unknown, and such an entry passes this check.
        if (entry.getSize() > Integer.MAX_VALUE)
        {
          error(CustomizerHarnessErrors.file_too_big());
          continue;
        }
        // Earlier messages are printed before the profile's name, so they stay under the previous
        // heading.
        m_log.print(m_out);
        m_out.println(name);
        InputStream in = jar.getInputStream(entry);
        Profile profile = load(new Loader(classes), in, name);
        in.close();
        if (profile != null && customize(profile))
          newProfiles.put(name, toBytes(profile));
      }
    }
    // When nothing changed, the jar and its class loader are closed and the file is not touched.
    if (newProfiles.isEmpty())
    {
      jar.close();
      classes.close();
      return false;
    }

    // the manifest entries of the new profiles, with their digests
    for (Enumeration e = newProfiles.keys(); e.hasMoreElements(); )
    {
      String name = (String) e.nextElement();
      // A fresh attribute set replaces the profile's manifest section, so other attributes of that
      // section are dropped. digest(byte[]) resets the MessageDigest after use, so one instance
      // serves every profile.
      Attributes attributes = new Attributes();
      attributes.putValue(PROFILE_ATTRIBUTE, "TRUE");
      for (int i = 0; i < m_digests.size(); i++)
      {
        MessageDigest md = (MessageDigest) m_digests.elementAt(i);
        // Each digest attribute is named after the algorithm plus "-Digest" and holds the Base64
        // text of the digest of the new profile bytes.
        attributes.putValue(md.getAlgorithm() + "-Digest", Base64.getEncoder().encodeToString(
                              md.digest((byte[]) newProfiles.get(name))));
      }
      manifest.getEntries().put(name, attributes);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The JarOutputStream constructor writes the manifest itself, so the old manifest entry is
    // skipped below.
    JarOutputStream out = new JarOutputStream(bytes, manifest);
    byte[] buf = new byte[4096];
    for (Enumeration e = jar.entries(); e.hasMoreElements(); )
    {
      JarEntry entry = (JarEntry) e.nextElement();
      if (entry.getName().equalsIgnoreCase(JarFile.MANIFEST_NAME))
        continue;
      // Only the entry name is carried over to the new entry; other entry metadata is not copied.
      out.putNextEntry(new JarEntry(entry.getName()));
      // A changed profile is written from its new bytes; every other entry is copied through buf.
      byte[] data = (byte[]) newProfiles.get(entry.getName());
      if (data != null)
        out.write(data);
      else
      {
        InputStream in = jar.getInputStream(entry);
        for (int n = in.read(buf); n > 0; n = in.read(buf))
          out.write(buf, 0, n);
        in.close();
      }
      out.closeEntry();
    }
    out.close();
    jar.close();
    classes.close();
    // The rebuilt jar exists only in memory until replace writes it.
    return replace(file, bytes.toByteArray());
  }

  /**
   * Reads a profile; null (and an error logged) if in does not hold one.
   */
  private Profile load(Loader loader, InputStream in, String name)
  {
    try
    {
      return Profile.load(loader, in);
    }
    catch (Exception e)
    {
      error(CustomizerHarnessErrors.bad_filename(name));
      // The exception text follows the error as an Info entry, so the cause of a failed load is
      // shown.
      m_log.addEntry(new Info(e.toString()));
      return null;
    }
  }

  /**
   * Customizes profile if its context is one of those allowed.
   */
  private boolean customize(Profile profile)
  {
    // With no -context every profile is customized. Otherwise a profile whose context name is not
    // listed exactly is skipped with a warning and counts as unchanged.
    String context = profile.getProfileData().getContextName();
    if (m_contexts.size() > 0 && !m_contexts.contains(context))
    {
      m_log.addEntry(new Warning(CustomizerHarnessErrors.ignoring_context(context)));
      return false;
    }
    return m_customizer.customize(profile, m_conn, m_log);
  }

  /**
   * Java serialization of the whole profile. These bytes replace the .ser file or the jar entry,
   * and the digests are computed from them.
   */
  private static byte[] toBytes(Profile profile) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(profile);
    out.close();
    return bytes.toByteArray();
  }

  /**
   * Replaces file by data, keeping the old file as a backup if -backup is set.
   */
  private boolean replace(File file, byte[] data) throws IOException
  {
    // The new data is written to a temporary file in the target's directory first, so the old file
    // is touched only after the new data has been written.
    File tmp = File.createTempFile("sqlj", null, file.getAbsoluteFile().getParentFile());
    OutputStream out = new FileOutputStream(tmp);
    out.write(data);
    out.close();
    if (isSet("backup"))
    {
      File backup = new File(file.getPath() + ".bak");
      // Backup names are tried as name.bak, then name.bak1, name.bak2 and so on; the first that
      // does not exist is used.
      for (int i = 1; backup.exists(); i++)
        backup = new File(file.getPath() + ".bak" + i);
      // If the backup rename fails, the original stays in place, the temporary file is deleted and
      // the result is false.
      if (!file.renameTo(backup))
      {
        error(CustomizerHarnessErrors.cannot_create_backup());
        if (!tmp.delete())
          error(CustomizerHarnessErrors.cannot_delete(tmp));
        return false;
      }
      m_log.addEntry(new Info(CustomizerHarnessErrors.backup_created(backup.getPath())));
    }
    else
      file.delete();
    // On failure the new data remains in the temporary file, which is passed to the error message.
    if (!tmp.renameTo(file))
    {
      error(CustomizerHarnessErrors.cannot_rename(tmp, file.getPath()));
      return false;
    }
    return true;
  }

  /**
   * Returns null for a name that is not a general option; every general option has a value.
   */
  private String option(String name)
  {
    return (String) m_options.get(name);
  }

  /**
   * Use only with general option names, because option returns null for any other name.
   */
  private boolean isSet(String name)
  {
    return option(name).equalsIgnoreCase("true");
  }

  /**
   * Every error goes into m_log, and the error count decides both the status and whether later
   * steps run.
   */
  private void error(String message)
  {
    m_log.addEntry(new JSError(message));
  }

  /**
   * The customizer of -print: logs what a profile holds and leaves it unchanged.
   */
  static class ProfilePrinter implements ProfileCustomizer
  {
    /**
     * Accepts any connection, including null, so -print works with or without -user.
     */
    public boolean acceptsConnection(Connection conn)
    {
      return true;
    }

    /**
     * Logs the source file and context name, then the class of each customization, then every
     * entry with its role, SQL and line number followed by its parameter and result types. Entries
     * are indexed from 0 here, while parameters and results start at 1.
     */
    public boolean customize(Profile profile, Connection conn, ErrorLog log)
    {
      ProfileData data = profile.getProfileData();
      log.addEntry(new Info(data.getSourceFile() + ", " + data.getContextName()));
      for (Enumeration e = profile.getCustomizations(); e.hasMoreElements(); )
        log.addEntry(new Info(e.nextElement().getClass().getName()));
      for (int i = 0; i < data.size(); i++)
      {
        EntryInfo entry = data.getEntryInfo(i);
        log.addEntry(new Info("#" + i + " role " + entry.getRole() + ": "
                              + entry.getSQLString()), entry.getLineNumber(), 0);
        for (int j = 1; j <= entry.getParamCount(); j++)
          log.addEntry(new Info("  param " + j + ": " + type(entry.getParamInfo(j))));
        for (int j = 1; j <= entry.getResultSetCount(); j++)
          log.addEntry(new Info("  result " + j + ": " + type(entry.getResultSetInfo(j))));
      }
      // Always reports no change, so -print never rewrites a file.
      return false;
    }

    /**
     * Formats a type as javaType, then " name" when a name is present, then " (SQL type n, mode
     * m)".
     */
    private static String type(TypeInfo t)
    {
      return t.getJavaTypeName() + (t.getName() == null ? "" : " " + t.getName())
        + " (SQL type " + t.getSQLType()
        + ", mode " + t.getMode() + ")";
    }
  }
}

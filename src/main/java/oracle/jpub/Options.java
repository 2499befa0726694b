/*
 * Parses command-line arguments into settings that the generator reads through getters. The
 * constructor either prints usage, when no arguments are given, or runs processOptions.
 * processOptions matches each argument by its lowercased prefix, keeps the value in its original
 * case, and recurses into -props files. Values given with -types and -sql are rewritten by
 * typeifyTypes into a SQL-like statement string. The path helpers join -dir, a package and a name,
 * and getOuttype builds its File once and caches it.
 */
package oracle.jpub;

import java.io.File;
import java.io.LineNumberReader;
import java.util.Vector;

import oracle.jpub.mesg.JPubMessages;

/**
 * This Class is responsible for processing the options passed on the
 * command line.
 * It also processes <I>props</I> files and prints an explination of all
 * of the options
 */
public class Options
{
  /** code generated in the same case */
  public static final int CASE_SAME  = 1;
  /** code generated in uppercase */
  public static final int CASE_UPPER = 2;
  /** code generated in lowercase */
  public static final int CASE_LOWER = 3;
  /** code generated in Mixed case */
  public static final int CASE_MIXED = 4;

  /**
   * With no arguments, usage is printed and the options are marked bad; isFatal then reports true,
   * because no -input, -types or -sql value exists.
   */
  public Options(String[] args)
  {
    if (args == null || args.length == 0)
    {
      explain();
      m_badOption= true;
    }
    else processOptions(args);
  }

  /**
   * Get the case type of generated code
   */
  public int getCase()          { return m_case; }

  /**
   * Get the directory name
   */
  public String getDir()        { return directory; }
  
  /**
   * Joins two path parts with the platform separator, returning the other part unchanged when one
   * is null or empty; on Unix ("out", "a/b") gives "out/a/b" and ("", "a") gives "a".
   */
  static String pathConcat(String path1, String path2)
  {
    if (path1 == null || path1.length()==0) {
      return path2;
    } else if (path2 == null || path2.length() == 0) {
      return path1;
    } else {
      return path1+File.separatorChar+path2;
    }
  }
  
  /**
   * Get the directory name adding the package
   */
  public String getDir(String pakkage)
  {
     String dir;

     // A null or empty package falls back to the directory form of the -package option, which is
     // itself empty by default.
     if (pakkage == null || pakkage.length()==0)
       dir= pakkageAsDir;
     else
       dir= pakkage.replace('.', File.separatorChar);

     return pathConcat(directory, dir);
  }
  
  public String getPath(String pakkage, String name)
  {
     String path= getDir(pakkage);
     
     // Dots in the name also become separators, so with -dir "d", package "p" and name "x.Y" the
     // result on Unix is "d/p/x/Y".
     name= name.replace('.', File.separatorChar);
     
     return pathConcat(path, name);
  }

  /**
   * Get whether methods are generated
   */
  public boolean getMethods()    { return m_methods.booleanValue(); }

  /**
   * Get the driver name
   */
  public String getDriver()    { return driver; }

  /**
   * Get the interface(SQLData, CustomDatum, etc)
   */
  public String getInterface()    { return interFace; }

  /**
   * Get the JDBC mapping type
   * @see Options#mapping
   */
  public int getMapping()    { return mapping; }

  /**
   * Get whether or not to omit schema names in the class names
   */
  public boolean getOmitSchemaNames()   { return omitSchemaNames; }

  /**
   * Get the package name
   */
  public String getPackage()    { return pakkage; }

  /**
   * Get the password
   */
  public String getPassword()    { return password; }

  public String getInputfile()    { return m_inputfile; }

  /**
   * Both getters return an empty string rather than null when the option was not given or
   * typeifyTypes returned null.
   */
  public String getTypes()    { return m_types==null? "" : m_types; }

  public String getSql()    { return m_sql==null? "" : m_sql; }

  /**
   * Get the database URL
   */
  public String getUrl()    { return url; }

  /**
   * Get the username
   */
  public String getUser()    { return user; }

  /**
   * Turning method generation on selects sqlj output; otherwise plain java is produced.
   */
  public String getCode()    { return getMethods()? "sqlj" : "java"; }

  public File getOuttype()
  {
     // The File is built on the first call and then reused, so later changes to directory or
     // outfname do not affect it.
     if (outtypes == null)
       if (directory == null || directory.length()==0)
         outtypes = new File(outfname);
       else
         outtypes = new File(directory, outfname);

    return outtypes;
  }
  
  /**
   * A bad option is fatal only when none of -input, -types or -sql was given; any one of them lets
   * processing go on.
   */
  public boolean isFatal() { return m_badOption && m_types==null && m_sql==null && m_inputfile==null; }

  /**
   * Used to explain the command line options
   */
  public static void explain()
  {
    // All usage text goes to standard output, and its wording comes from JPubMessages.
    System.out.println(JPubMessages.version());
    System.out.println("");
    System.out.println(JPubMessages.typeDotJava());
    System.out.println(JPubMessages.refDotJava());
    System.out.println("");
    System.out.println(JPubMessages.invocation());
    System.out.println(JPubMessages.jpubOptions());

    System.out.println("");
    System.out.println(JPubMessages.requiredOption());
    System.out.println(JPubMessages.user());

    System.out.println("");
    System.out.println(JPubMessages.otherOptions());
    System.out.println(JPubMessages.inputfile());
    System.out.println(JPubMessages.inputfile2());
    System.out.println(JPubMessages.inputfile3());
    System.out.println(JPubMessages.inputfile4());
    System.out.println(JPubMessages.inputfile5());
    System.out.println("");
    System.out.println(JPubMessages.types());
    System.out.println(JPubMessages.types2());
    System.out.println(JPubMessages.types3());
    System.out.println(JPubMessages.types4());
    System.out.println(JPubMessages.types5());
    System.out.println(JPubMessages.types6());
    
    System.out.println("");
    System.out.println(JPubMessages.caise());
    System.out.println(JPubMessages.dir());
    System.out.println(JPubMessages.driver());
    System.out.println(JPubMessages.defaultDriver());
    System.out.println(JPubMessages.mapping());
    System.out.println(JPubMessages.methods());
    System.out.println(JPubMessages.omitSchemaNames());
    System.out.println(JPubMessages.pakkage());
    System.out.println(JPubMessages.props());
    System.out.println(JPubMessages.url());
    System.out.println(JPubMessages.defaultUrl());
    System.out.println("");
  }

  /**
   * Arguments are handled left to right, so a later setting overrides an earlier one; only the
   * lowercased copy is used for matching.
   */
  void processOptions(String[] args)
  {
    for (int i= 0; i < args.length; ++i)
    {
      String arg= args[i].toLowerCase();

      if (arg.startsWith("-user="))
      {
        // -user=user[/password]

        String id_pass= args[i].substring("-user=".length());

        // Only the first slash splits the user from the password, so "scott/tiger" gives user
        // "scott" and password "tiger"; with "scott/" the password keeps its previous value.
        int idx= id_pass.indexOf("/");

        if (idx < 0)
          user= id_pass;
        else
        {
          user= id_pass.substring(0, idx);
          if (idx + 1 < id_pass.length())
            password= id_pass.substring(idx + 1);
        }
      }

      else
      if (arg.startsWith("-input="))
        m_inputfile = args[i].substring("-input=".length());

      else
      if (arg.startsWith("-types="))
        m_types = typeifyTypes(args[i].substring("-types=".length()));

      else
      if (arg.startsWith("-sql="))
        m_sql = typeifyTypes(args[i].substring("-sql=".length()));

      else
      if (arg.startsWith("-outtypes="))
        outfname = args[i].substring("-outtypes=".length());

      else
      if (arg.startsWith("-props="))
      {
        String props_fname =  args[i].substring("-props=".length());
        File   conffile = new File(props_fname);
        LineNumberReader lis = null;
        try
        {
          lis =
             new LineNumberReader(
                           new java.io.InputStreamReader(
                                    new java.io.FileInputStream(conffile)));

          String line = null;
          Vector lvec=new Vector();

          // Lines are trimmed, and only lines starting with "jpub." are kept; this check is
          // case-sensitive, unlike option names. "jpub.user=a" becomes "-user=a".
          while ((line = lis.readLine()) != null)
          {
            line = line.trim();
            if (line.equals("")) continue;
            if (line.startsWith("jpub."))
              lvec.addElement("-"+line.substring("jpub.".length()));
          }
          String[] props_options;
          props_options = new String[lvec.size()];
          for (int ii = 0; ii < lvec.size(); ii++)
            props_options[ii]=(String)lvec.elementAt(ii);

          // The collected lines go through the same rules recursively, so they override earlier
          // arguments and can themselves name another props file.
          processOptions(props_options);
        }
        catch (java.io.IOException exn)
        {
          // A read failure is reported but not marked as a bad option; options read from this file
          // before the failure are dropped, while later arguments are still processed.
          System.err.println(exn);
          System.err.println(JPubMessages.propRead(props_fname));

        }
        finally
        {
          // The file is closed on success and after a read error alike.
          try { if (lis != null) lis.close(); } catch (java.io.IOException exn) { }
        }
      }

      else
      if (arg.startsWith("-dir="))
        directory = args[i].substring("-dir=".length());

      else
      if (arg.startsWith("-package="))
      {
        pakkage = args[i].substring("-package=".length());
        // The directory form is stored for getDir calls that pass no package.
        pakkageAsDir= pakkage.replace('.', File.separatorChar);
      }

      else
      if (arg.startsWith("-errors="))
        errfname = args[i].substring("-errors=".length());

      else
      if (arg.startsWith("-case="))
        setCase(args[i].substring("-case=".length()));

      else
      if (arg.equals("-omit_schema_names"))
        omitSchemaNames = true;

      else
      if (arg.startsWith("-driver="))
        driver = args[i].substring("-driver=".length());

      else
      if (arg.startsWith("-methods="))
        m_methods = Boolean.valueOf(args[i].substring("-methods=".length()));

      else
      if (arg.startsWith("-url="))
        url = args[i].substring("-url=".length());

      else
      if (arg.startsWith("-dbinterface="))
        interFace = args[i].substring("-dbinterface=".length());

      else
      if (arg.startsWith("-mapping="))
      {
        String mappingString = args[i].substring("-mapping=".length());

        // Mapping names are compared case-sensitively against the value in its original case, so
        // only the lowercase spellings match.
        if (mappingString.equals("objectjdbc"))
          mapping = Map.OBJECT_JDBC_MAP;

        else
        if (mappingString.equals("oracle"))
          mapping = Map.ORACLE_MAP;

        else
        if (mappingString.equals("jdbc"))
          mapping = Map.JDBC_MAP;

        else
        {
          // An unknown mapping prints usage and a message, but leaves the mapping unchanged and
          // does not set m_badOption.
          explain();
          System.err.println(JPubMessages.badMapping(mappingString));
        }
      }

      else
      {
        // Any unrecognised argument sets m_badOption, and the loop continues with the remaining
        // arguments.
        explain();
        System.err.println(JPubMessages.badOption(args[i]));
        m_badOption= true;
      }
    }
  }
  
  /**
   * Rewrites a colon/comma list into statement form; an empty input returns null.
   */
  String typeifyTypes(String types)
  {
    int len = types.length();
    if (len == 0)  return null;
    StringBuffer s = new  StringBuffer(4*len+2);
    
    s.append("SQL ");
    boolean quoting = false;
    int asPos = 0;
    for (int i=0; i<len; i++)
    {
      char ch = types.charAt(i);
      // Colons and commas inside double quotes are copied literally, and each quote character is
      // copied and toggles quoting.
      if (ch == ':' && !quoting)
      {
        s.append(" AS ");
        if (asPos <= 0)
          asPos = s.length()-3;
        else
        {
          // A second colon in the same entry turns the earlier AS into GENERATE, so "A:B:C"
          // becomes "SQL A GENERATE B AS C".
          s.setCharAt(asPos++, 'G');
          s.setCharAt(asPos++, 'E');
          s.insert(asPos, "NERATE"); // asPos does not need to advance
        }
      }
      else if (ch == ',' && !quoting)
      {
        // A comma starts a new entry, and a trailing comma adds no " SQL ". For example, "A:B,C"
        // becomes "SQL A AS B SQL C".
        asPos = 0;
        if (i+1 < len)
         s.append(" SQL ");
      }
      else
      {
        s.append(ch);
        if (ch == '"')
          quoting = !quoting;
      }
    }
    return s.toString();
  }
  
  
  /**
   * Names are matched ignoring case. Any other value throws IllegalArgumentException, which
   * escapes processOptions and the constructor instead of setting m_badOption.
   */
  void setCase(String s)
  {
    if (s.equalsIgnoreCase("same"))
      m_case= CASE_SAME;
    else
    if (s.equalsIgnoreCase("upper"))
      m_case= CASE_UPPER;
    else
    if (s.equalsIgnoreCase("lower"))
      m_case= CASE_LOWER;
    else
    if (s.equalsIgnoreCase("mixed"))
      m_case= CASE_MIXED;
    else
      throw new IllegalArgumentException("Option CASE="+s+" is invalid.");
    caseIsDefault= false;
  }
  
  private int m_case= CASE_MIXED;
  private boolean caseIsDefault= true;

  private String directory = "";
  private String driver = "oracle.jdbc.driver.OracleDriver";
  private String errfname;
  private String interFace = "customdatum";
  
  /**
   * Boolean.valueOf gives true only for "true", ignoring case; any other -methods value means
   * false.
   */
  private Boolean m_methods = new Boolean(false);
  private int mapping = Map.OBJECT_JDBC_MAP;
  private boolean omitSchemaNames = false;
  /**
   * Remains null until -outtypes is given.
   */
  private String outfname;
  private File outtypes;
  private String pakkage = "";
  private String pakkageAsDir= "";
  private String password = "";
  /**
   * These three remain null until their option is given, and isFatal tests them for null.
   */
  private String m_inputfile;
  private String m_sql;
  private String m_types;
  private String url = "jdbc:oracle:oci8:@";
  private boolean m_badOption= false;
  private String  user = "";
}

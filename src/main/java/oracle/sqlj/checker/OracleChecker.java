package oracle.sqlj.checker;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.Warning;
import sqlj.framework.options.InvalidOptionException;
import sqlj.framework.options.PropertyList;
import sqlj.semantics.CheckerWithTypeProperties;
import sqlj.semantics.JdbcChecker;
import sqlj.semantics.OfflineChecker;
import sqlj.semantics.TypeProperties;

/**
 * The <code>OracleChecker</code> is the main public class of this
 * package. It identifies the checkers which can be used based on the 
 * version of the JDBC driver available, for offline checking, and
 * then for each distinct JDBC connection presented (the checker
 * is also consistent with <code>CheckerWithTypeProperties</code>).
 **/
public class OracleChecker implements CheckerWithTypeProperties
{
  /**
   * Driver codes 1–4 and database codes 10–11 use separate ranges, but NOT_ORACLE is shared:
   * getDBVersion also returns it for a non-Oracle database or one whose version could not be read.
   */
  public static final int NOT_ORACLE = 1;
  public static final int ORACLE7_DRIVER = 2;
  public static final int ORACLE80_DRIVER = 3;
  public static final int ORACLE81_DRIVER = 4;
  
  public static final int ORACLE7_DATABASE = 10;
  public static final int ORACLE8_DATABASE = 11;
  
  public static final int ORACLE_UNKNOWN = 99;
  
  private int m_count;
  private int m_jdbc_version;
  private TypeProperties m_tp;

  public OracleChecker()
  {
    JdbcVersion v = new JdbcVersion();
    
    if (v.getDriverName() == JdbcVersion.NON_ORACLE_DRIVER)
      // not Oracle
      m_jdbc_version = NOT_ORACLE;
    
    // Oracle driver
    else
    {
      // An Oracle driver whose version is not 7.x, 8.0 or 8.1 stays ORACLE_UNKNOWN. It then gets
      // generic TypeProperties and a JdbcChecker, like a non-Oracle driver.
      m_jdbc_version = ORACLE_UNKNOWN;
      
      int maj = v.getDriverMajorVersion();
      if (maj == 7) 
        m_jdbc_version = ORACLE7_DRIVER;
      
      else if (maj == 8)
      {
        int min = v.getDriverMinorVersion();  
      
        if (min == 0)
          m_jdbc_version = ORACLE80_DRIVER;
      
        else if (min == 1)
          m_jdbc_version = ORACLE81_DRIVER;
      }
    }
  }

  // TypeProperties for offline checking
  private TypeProperties m_offline_tp;
  
  // TypeProperties for each connection presented
  private Hashtable m_tps = new Hashtable();
  
  // Get TypeProperties for the current connection
  public TypeProperties getTypeProperties(Connection conn)
  {
    // Null connection - offline checking
    if (conn == null)
    {
      // Built once and shared by every offline check. The class chosen for each driver code must
      // match the casts in getOfflineChecker.
      if (m_offline_tp == null)
      {
        // Select TypeProperties based on JDBC version
        switch (m_jdbc_version)
        {
          case ORACLE7_DRIVER:
            m_offline_tp = new Oracle7TypeProperties();
            break;
          case ORACLE80_DRIVER:
            m_offline_tp = new Oracle80TypeProperties();
            break; 
          case ORACLE81_DRIVER:
            m_offline_tp = new Oracle8TypeProperties();
            break;
          default:
            m_offline_tp = new TypeProperties();
        }
      }
        
      return m_offline_tp;
    }
    
    // Non-null connection (online checking)
    else
    {
      // Holds one TypeProperties per connection. getOnlineChecker may overwrite an entry, and
      // nothing in this class removes entries.
      TypeProperties tp = (TypeProperties) m_tps.get(conn);
      
      if (tp == null)
      {
        // Select TypeProperties based on JDBC version
        switch (m_jdbc_version)
        {
          case ORACLE7_DRIVER:
            tp = new Oracle7TypeProperties(conn);
            break;
          case ORACLE80_DRIVER:
            tp = new Oracle80TypeProperties(conn);
            break; 
          case ORACLE81_DRIVER:
            tp = new Oracle8TypeProperties(conn);
            break;
          default:
            tp = new TypeProperties();
        }
        
        m_tps.put(conn, tp);
      }
     
      return tp;
    }
  }
  
  // Checker information
  
  private boolean m_connected_tp = false;
  private Connection m_conn;
  
  // CheckerWithTypeProperties interface
  //-------------------------------------
  public boolean supportsDatabase(ErrorLog el, Connection c,  
    String db, String dbBanner)
  {
    // Every database is accepted here; the choice of checker by database version happens later, in
    // getOnlineChecker.
    m_conn = c;
    return true;
  }
  
  // Checker interface
  //--------------------

  private Hashtable m_checkers = new Hashtable();
  private SQLChecker m_offline_checker;
  private PropertyList setPL;
  private ErrorLog setEL;
  
  // Find/construct the appropriate offline checker
  private SQLChecker getOfflineChecker()
  {
    SQLChecker sc;
    
    // Called only to fill m_offline_tp. The casts below hold because the switch there picks the
    // matching class for each driver code.
    getTypeProperties(null);
    
    if (m_jdbc_version == ORACLE81_DRIVER)
    {
      sc = new Oracle8OfflineChecker((Oracle8TypeProperties) m_offline_tp);
    }
    else if (m_jdbc_version == ORACLE80_DRIVER) 
    {
      sc = 
        new Oracle80OfflineChecker((Oracle80TypeProperties) m_offline_tp);
    }
    else if (m_jdbc_version == ORACLE7_DRIVER)
    {
      sc = 
        new Oracle7OfflineChecker((Oracle7TypeProperties) m_offline_tp);
    }
    else
      sc = new OfflineChecker(m_offline_tp);
 
    return sc;
  }
        
  // Find/construct the appropriate online checker 
  private SQLChecker getOnlineChecker(Connection conn, ErrorLog el)
  {
    // The class of the cached tp follows m_jdbc_version, which is what makes the casts in the
    // Oracle branches below valid.
    TypeProperties tp = getTypeProperties(conn);
    
    // require the database version code
    int vers = getDBVersion(conn);
    SQLChecker sc;
    
    // Non-Oracle database
    if (vers == NOT_ORACLE)
    {
      // warn if an Oracle JDBC driver is used
      if (m_jdbc_version == ORACLE81_DRIVER || 
          m_jdbc_version == ORACLE80_DRIVER || 
          m_jdbc_version == ORACLE7_DRIVER)
        el.addEntry(new Warning(OracleErrors.connectingToNonOracle()));        
        
      // Any other JDBC driver
      sc = new JdbcChecker(tp);
    }
    // We know it is an Oracle database ...
    
    // Oracle 8i driver
    else if (m_jdbc_version  == ORACLE81_DRIVER)
    {
      // Oracle 8 DB
      if (vers == ORACLE8_DATABASE)
        sc = new Oracle8JdbcChecker((Oracle8TypeProperties) tp);
        
      // Oracle 7 DB
      else if (vers == ORACLE7_DATABASE)
      {
        // Replace the cached entry so later getTypeProperties(conn) calls return the same 8-to-7
        // properties this checker uses.
        el.addEntry(
          new Warning(OracleErrors.shiftFromOracle8ToOracle7()));
        tp = new Oracle8To7TypeProperties(conn);
        m_tps.put(conn, tp);
        sc = new Oracle8To7JdbcChecker((Oracle8To7TypeProperties) tp);
      }
      
      // Unknown - behave the same as a non-Oracle DB
      else
      {
        el.addEntry(
          new Warning(OracleErrors.connectingToNonOracle7or8()));
          
        tp = new TypeProperties();
        m_tps.put(conn, tp);
        sc = new JdbcChecker(tp);
      }
    }
    
    // Oracle 8.0.x driver
    else if (m_jdbc_version == ORACLE80_DRIVER)
    {
      // Oracle 8 DB
      if (vers == ORACLE8_DATABASE)
        sc = new Oracle80JdbcChecker((Oracle80TypeProperties) tp);
        
      // Oracle 7 DB 
      else
      {
        // NOT_ORACLE was handled above and getDBVersion returns only three codes, so the database
        // here is Oracle 7.
        el.addEntry(
          new Warning(OracleErrors.shiftFromOracle80ToOracle7()));
          
        // Overwrites the Oracle80TypeProperties cached for this connection, because the Oracle 7
        // checker needs Oracle7TypeProperties.
        tp = new Oracle7TypeProperties(conn);
        m_tps.put(conn, tp);
        sc = new Oracle7JdbcChecker((Oracle7TypeProperties) tp);
      }
    }
    
    // Oracle 7 driver (any database version)
    else if (m_jdbc_version == ORACLE7_DRIVER)
      sc = new Oracle7JdbcChecker((Oracle7TypeProperties) tp);
      
    // Non-Oracle driver and Oracle DB
    else
    {
      // Only informational: a generic JDBC driver can still check against an Oracle database.
      el.addEntry(new Info(OracleErrors.nonOracleJdbcToOracle()));
      sc = new JdbcChecker(tp);
    }
    
    return sc;
  }
  
  // Find/construct the appropriate checker (online if conn != null)
  private SQLChecker getChecker(Connection conn, ErrorLog el)
  {
    // Options from the last setOptions call are applied once, when the checker is built. A checker
    // that is already cached does not see later options. An InvalidOptionException from the
    // delegate is swallowed, so an unsupported option never stops checking.
    SQLChecker sc;
    
    // Offline checker
    if (conn == null) 
      sc = getOfflineChecker();
    
    // Online checkers
    else 
      sc = getOnlineChecker(conn, el);
     
    // Display the name of the checker
    if (verbose && el != null)
      el.addEntry(new Info(OracleErrors.usingChecker(sc.getClass().getName())));
    
    // Set options; invalid options are ignored
    try
    { sc.setOptions(setPL, setEL); }
    catch (InvalidOptionException exn)
    { }
      
    return sc;
  }
  
  // Return the database version code
  private static int getDBVersion(Connection conn)
  {
    // Upper-casing lets mixed-case banners match. Example: "Oracle8i Enterprise Edition" becomes
    // "ORACLE8I ENTERPRISE EDITION" and yields ORACLE8_DATABASE. Any exception, including one from
    // a null version string, yields NOT_ORACLE.
    try
    {
      // Classify by the database product version
      String version = 
        conn.getMetaData().getDatabaseProductVersion().toUpperCase();
      if (version.startsWith("ORACLE7")) return ORACLE7_DATABASE;
      if (version.startsWith("ORACLE8")) return ORACLE8_DATABASE;
    }
    catch (Exception e)
    {
       // failure to obtain the version is treated as a non-Oracle database
    }
    
    // otherwise non-Oracle database
    return NOT_ORACLE;
  }

  /**
   * A null connection means offline checking, served by one shared checker. Otherwise each
   * connection gets its own checker, created on first use and then reused.
   */
  public void describeSQLOperation(ErrorLog el, Connection conn, SQLOperation op)
  {
    // Offline checker
    if (conn == null) 
    {
      // construct if necessary
      if (m_offline_checker == null)
        m_offline_checker = getChecker(conn, el);
        
      // delegate
      m_offline_checker.describeSQLOperation(el, conn, op);
    }
    
    // Online checker
    else
    {
      SQLChecker sc = (SQLChecker) m_checkers.get(conn);
      
      // construct the appropriate checker if necessary
      if (sc == null)
      {
        sc = getChecker(conn, el);
        m_checkers.put(conn, sc);
      }
        
      // delegate
      sc.describeSQLOperation(el, conn, op);
    }
  }
  
  /**
   * Must run before the first describeSQLOperation for its options and the verbose flag to reach
   * the checkers. Only the presence of a "verbose" key counts, whatever its value, and verbose is
   * never reset to false.
   */
  public void setOptions(PropertyList pl, ErrorLog el)
  {
    setPL = pl;
    setEL = el;
    
    for
    (
      Enumeration e = pl.propertyNames();
      e.hasMoreElements();
    )
    {
      String propertyName = (String) e.nextElement();
      if (propertyName.equals("verbose"))
      {
        verbose = true;
        break;
      }
    }
  }
  
  private boolean verbose = false;
  
  public String[][] getOptionInfo()
  { 
    // This checker declares no options of its own.
    return new String[0][];
  }
}

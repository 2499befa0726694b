package oracle.sqlj.runtime.util;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import oracle.sqlj.mesg.OraCustomizerErrors;

import sqlj.codegen.JavaToSQLMap;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.ProfileData;
import sqlj.runtime.profile.TypeInfo;
import sqlj.semantics.sql.SQLTokenizer;

/**
 * A profile descriptor for providing information to type customizers.
 */
public class ProfileTypeDescriptor
{
  public static final int RESULT = 1;
  public static final int PARAM = 2;

  // underlying profile information
  private ProfileData m_data;
  private Profile m_profile;
  private int m_numEntries;
  private EntryInfo m_entry;
  /**
   * The index is -1 and m_entry is null until the first nextEntryInfo call. logError, logInfo and
   * getSQLTokens need a current entry.
   */
  private int m_entryNum = -1;
  private TypeEntry m_topType;
  private Stack m_typeStack = new Stack();

  // error handling
  private ErrorLog m_log;

  // profile information
  private JavaToSQLMap m_javaToSQLMap = new JavaToSQLMap();

  // per entry state
  private Vector m_tokens = new Vector();

  /**
   * Create a new profile descriptor describing the given profile data.
   */
  public ProfileTypeDescriptor(ProfileData data,
                               ErrorLog log)
  {
    m_data = data;
    m_profile = m_data.getProfile();
    m_numEntries = data.size();
    m_log = log;
  }

  // helpers that wrap other helper classes

  /**
   * Wrapper for JavaToSQLMap.toJSClass().
   * @see JavaToSQLMap
   */
  public JSClass toJSClass(Class cls)
  {
    return m_javaToSQLMap.toJSClass(cls);
  }
  
  /**
   * Wrapper for JavaToSQLMap.mapType().
   * @see JavaToSQLMap
   */
  public int toSQLType(Class cls)
  {
    return m_javaToSQLMap.mapType(cls);
  }

  /**
   * Returns the profile data associated with this profile customizer.
   */
  public ProfileData getProfileData()
  {
    return m_data;
  }

  /**
   * Logs a new error against this customizer.
   */
  public void logError(String message)
  {
    m_log.addEntry(new JSError(message),
      m_entry.getLineNumber(), 0);
  }

  /**
   * Logs new information against this customizer.
   */
  public void logInfo(String message)
  {
    m_log.addEntry(new Info(message),
      m_entry.getLineNumber(), 0);
  }

  // entry state

  /**
   * Advances the entry state to the next entry, returning false
   * if there are no more entries to process.
   */
  public boolean nextEntryInfo()
  {
    m_entryNum++;
    // The token cache belongs to one entry and is cleared on every advance, including past the
    // end.
    m_tokens.removeAllElements();
    if (m_entryNum >= m_numEntries)
    {
      // The index is clamped at the entry count, so repeated calls past the end keep returning
      // false and getEntryNum stays at size. m_entry keeps the last entry.
      m_entryNum = m_numEntries;
      return false;
    }
    else
    {
      m_entry = m_data.getEntryInfo(m_entryNum);
      return true;
    }
  }

  /**
   * Returns the current EntryInfo.
   */
  public EntryInfo getEntryInfo()
  {
    return m_entry;
  }

  /**
   * Returns the current entry number (0 if we're on the first,
   * continuing to entrySize - 1 and then entrySize when we're
   * done).
   */
  public int getEntryNum()
  {
    return m_entryNum;
  }

  /**
   * Returns a tokenized enumeration of the current SQL string.
   */
  public Enumeration getSQLTokens()
  {
    // Tokenized lazily, once per entry. An SQL string that yields no tokens is re-tokenized on
    // every call.
    if (m_tokens.isEmpty())
    {
      Enumeration lexer = new SQLTokenizer(
        m_log, getEntryInfo().getSQLString());
      while (lexer.hasMoreElements())
        m_tokens.addElement(lexer.nextElement());
    }
    return m_tokens.elements();
  }   
  
  /**
   * Maps a type to a Java Class.
   */
  private Class getJavaType (TypeInfo type)
  {
    try
    {
      // On a class loading failure, an error is logged and java.lang.Object is returned so
      // customization can continue. Customizers then see Object as the Java type.
      return m_profile.getJavaType(type);
    } 
    catch (NoClassDefFoundError e)
    {
      logError(OraCustomizerErrors.cannot_load_class(type.getJavaTypeName(), e));
      return Object.class;
    }
    catch (ExceptionInInitializerError e)
    {
      logError(OraCustomizerErrors.cannot_load_class(type.getJavaTypeName(), e));
      return Object.class;
    }
  }

  /**
   * Set up the type stack to handle a specific result position.
   */
  public void pushResultInfo(int resultNum)
  {
    // The result position doubles as the type number stored on the stack.
    pushTypeInfo(getEntryInfo().getResultSetInfo(resultNum), 
                 resultNum, RESULT);
  }
  
  /**
   * Set up the type stack to handle a specific parameter position.
   */
  public void pushParamInfo(int paramNum)
  {
    pushTypeInfo(getEntryInfo().getParamInfo(paramNum), 
                 paramNum, PARAM);
  }
  
  /**
   * Set up the type stack to handle a new type, resolving its Java class
   * from the profile.
   *
   * @see #pushTypeInfo(TypeInfo,int,int,Class)
   */
  public void pushTypeInfo(TypeInfo type, int typeNum, int typeRole)
  {
    pushTypeInfo(type, typeNum, typeRole, getJavaType(type));
  }
  
  /**
   * Set up the type stack to handle a new type.
   */
  public void pushTypeInfo(TypeInfo type, int typeNum, int typeRole, Class javaType)
  {
    // The top entry is cached so the getters avoid peeking at the stack.
    m_topType = new TypeEntry(type, typeNum, typeRole, javaType);
    m_typeStack.push(m_topType);
  }

  /**
   * Restore the type stack information to the previous type
   */
  public void popTypeInfo()
  {
    // Each pop must pair with an earlier push. Popping an empty stack throws EmptyStackException.
    m_typeStack.pop();
    if (m_typeStack.empty())
      m_topType = null;
    else
      m_topType = (TypeEntry)m_typeStack.peek();
  }

  /**
   * Returns the associated TypeInfo.
   */
  public TypeInfo getTypeInfo()
  {
    // Like the other getters, this needs a pushed type. With an empty stack m_topType is null.
    return m_topType.getTypeInfo();
  }

  /**
   * Returns the type num.
   */
  public int getTypeNum()
  {
    return m_topType.getTypeNum();
  }

  /**
   * Returns the type role.
   */
  public int getTypeRole()
  {
    return m_topType.getTypeRole();
  }

  /**
   * Returns the resolved Java type class.
   */
  public Class getJavaType()
  {
    return m_topType.getJavaType();
  }

  /**
   * Returns true if the specified java class is an instance of the 
   * specified javaName.
   */
  public static boolean instanceOf (Class javaClass, String javaName)
  {
    // A null class ends the recursion, since the superclass of Object or of an interface is null.
    if (javaClass == null)
      return false;

    // Comparison is by name only, so the named class never has to be loadable.
    if (javaClass.getName().equals(javaName))
      return true;

    if (instanceOf (javaClass.getSuperclass(), javaName))
      return true;

    Class[] interfaces = javaClass.getInterfaces();
    for (int i = 0; i < interfaces.length; ++i)
      if (instanceOf (interfaces[i], javaName))
        return true;

    return false;
  }  

  /**
   * Returns true if the current type is the iterator parameter of a
   * "CURRENT OF" entry. Results never qualify.
   */
  public boolean isCurrentOfIter()
  {
    if (getTypeRole() == RESULT)
      return false;
    
    EntryInfo entry = getEntryInfo();
    // For role 6 entries the descriptor is cast to Integer as the iterator's parameter number. Any
    // other descriptor type fails the cast.
    if (entry.getRole() != 6)
      return false;
    Integer iterParam = (Integer)entry.getDescriptor();
    return iterParam.intValue() == getTypeNum();
  }
  
  /**
   * A single type stack entry.
   */
  private static class TypeEntry
  {
    private TypeInfo m_type;
    private int m_typeNum;
    private int m_typeRole;
    private Class m_javaType;
    
    /**
     * Create a new type entry for the specified parameter information.
     */
    public TypeEntry(TypeInfo type, int typeNum, int typeRole, Class javaType)
    {
      m_type = type; 
      m_typeNum = typeNum;
      m_typeRole = typeRole;
      m_javaType = javaType;
    }
    
    /**
     * Returns the associated TypeInfo.
     */
    public TypeInfo getTypeInfo()
    {
      return m_type;
    }
    
    /**
     * Returns the type number.
     */
    public int getTypeNum()
    {
      return m_typeNum;
    }
    
    /**
     * Returns the type role.
     */
    public int getTypeRole()
    {
      return m_typeRole;
    }
    
    /**
     * Returns the resolved Java type class.
     */
    public Class getJavaType()
    {
      return m_javaType;
    }
  }
}

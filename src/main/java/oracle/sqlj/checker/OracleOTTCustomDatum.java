/*
 * Checks that a class model describes a custom datum mapping, and records its SQL type code, SQL
 * name and base type name, each split into an optional schema qualifier and an identifier. The
 * constructor runs the checks in a fixed order: the class must list the CustomDatum interface, be
 * reachable from JSClass.ResultSet_TYPE, have exactly one public static no-argument getFactory
 * returning the factory interface, and carry a public static int type code field. Any failed check
 * throws IllegalArgumentException. getDescriptor wraps construction, turning failures that carry a
 * message into warnings and returning null. Name splitting is done by OracleSQLCateg.splitName.
 */
package oracle.sqlj.checker;

import java.lang.reflect.Modifier;
import java.sql.Types;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.JSMethod;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Warning;

/**
 * A representation of the available information on a JSClass shadowing
 * a CustomDatum implementation.
 */
public class OracleOTTCustomDatum
{
  /**
   * These names are compared as strings against the names the class model reports for interfaces,
   * methods, fields and return types.
   */
  private static String CUSTOMDATUM_INTERFACE 
    = "oracle.sql.CustomDatum";
  private static String FACTORY_INTERFACE 
    = "oracle.sql.CustomDatumFactory";
  private static String getFactoryName 
    = "getFactory";
  private static String TypecodeName 
    = "_SQL_TYPECODE";
  private static String NameName  
    = "_SQL_NAME";
  private static String BasetypeName 
    = "_SQL_BASETYPE";
    
  /**
   * Returns null at once when no error log is given, so nothing is checked in that case; otherwise
   * returns the descriptor, or null after a failed check.
   */
  static OracleOTTCustomDatum getDescriptor
  (
    JSClass     javaType,
    ErrorLog    el,
    Oracle8To7TypeProperties otp
  )
  {
    if (el == null)
      return null;
      
    OracleOTTCustomDatum res;
    
    try
    {
      res = new OracleOTTCustomDatum(javaType, otp);
    }
    catch (IllegalArgumentException exn)
    {
      // An exception with a null message means the class is simply not a custom datum (null class
      // or no interface), so nothing is logged for it.
      if (exn.getMessage() != null)
        el.addEntry
        (
          new Warning
          (
            OracleErrors.invalidCustomDatum
            (
              javaType.toString(),
              exn.getMessage()
            )
          )
        );
      res = null;
    }
    
    return res;
  }
  
  private int m_typecode;
  public int getTypecode() { return m_typecode; } 
  
  /**
   * After splitting, these hold only the identifier part, and the _user fields hold the schema
   * qualifier or null; e.g. SCOTT.ADDR gives SCOTT and ADDR.
   */
  private String m_name = null;
  public String getName() { return m_name; }
  private String m_name_user = null;
  public String getNameSchema() { return m_name_user; }
  
  private String m_basetype = null;
  public String getBasetype() { return m_basetype;  }
  private String m_basetype_user = null;
  public String getBasetypeSchema() { return m_basetype_user; }
  
  /**
   * Signals each failed check with IllegalArgumentException; a null message marks a non-candidate
   * class, and a non-null message describes the defect shown in the warning.
   */
  public OracleOTTCustomDatum
  (
    JSClass     javaType,
    Oracle8To7TypeProperties otp
  )
  {
    m_otp = otp;
  
    if (javaType == null)
      throw new IllegalArgumentException((String) null);
    
    // Does the class implement CustomDatum? 
    JSClass[] interfaces = javaType.getInterfaces();
    boolean implementsCustomDatum = false;
    // The class is rejected unless the interface name appears in the list returned by
    // getInterfaces.
    for (int i=0; i<interfaces.length; i++)
    {
      String name = interfaces[i].getName();
      if ((name != null) && name.equals(CUSTOMDATUM_INTERFACE))
      {
        implementsCustomDatum = true;
        break;
      }
    }
    if (!implementsCustomDatum)
      throw new IllegalArgumentException((String) null);
  
    // we require our objects to be accessible
    if (!JSClass.ResultSet_TYPE.hasAccessTo(javaType))
      throw new IllegalArgumentException
        (OracleErrors.mesgNotPubliclyAccessible());
        
    // look for the factory method
    boolean factory_method = false;

    JSMethod[] methods = null;
    // A SecurityException during the lookup leaves methods null, which makes the factory check
    // below fail.
    try
    {
        
      methods = javaType.resolveMethod
      (
        getFactoryName,
        new JSClass[0],
        JSClass.Object_TYPE
      );
    }
    catch (SecurityException e)
    { }
    
    // Accepted only when exactly one match exists and it is public, static and declared to return
    // the factory interface, compared by name.
    factory_method =
        methods != null
      && methods.length == 1
      && Modifier.isPublic(methods[0].getModifiers())
      && Modifier.isStatic(methods[0].getModifiers())
      && methods[0].getReturnType().getName().equals(FACTORY_INTERFACE);
      
    if (!factory_method)
      throw new IllegalArgumentException
        (OracleErrors.mesgMissingFactoryMethod(getFactoryName));
    
    JSClass curType = javaType;
    
    // Have we seen _SQL_TYPECODE yet?
    boolean typecode_seen = false;
    
    // Have we seen _SQL_BASETYPE yet?
    boolean basetype_seen = false;
    
    // Have we seen _SQL_NAME yet?
    boolean name_seen  = false;
    
    // _SQL_TYPECODE - required
    JSField[] fields = null;
    // Any failure to resolve the required type code field is rethrown as an
    // IllegalArgumentException carrying the exception text.
    try
    { 
      fields = 
      javaType.resolveField
      (
        TypecodeName,
        JSClass.Object_TYPE
      );
    }
    catch (Exception exn)
    { throw new IllegalArgumentException(exn.toString()); }

    // A ClassNotFoundException while reading the field type leaves typecode_seen false, which
    // later gives the missing type code error.
    try
    {
      typecode_seen = 
        fields != null
      && fields.length == 1
      && Modifier.isPublic(fields[0].getModifiers())
      && Modifier.isStatic(fields[0].getModifiers())
      && fields[0].getType() == JSClass.int_TYPE;
    }
    catch (ClassNotFoundException e)
    { }
    
    if (typecode_seen)
    {  
       // The value is read as a boxed Integer, and a null value is rejected.
       try
       {
         Integer i = (Integer) fields[0].get(); 
         if (i == null)
           throw new IllegalArgumentException
             (OracleErrors.mesgCannotDetermineTypecode(TypecodeName));
         m_typecode  = i.intValue();
       }
       catch (IllegalAccessException e)
       {
         throw new IllegalArgumentException
             ("Unable to determine value of " + TypecodeName);
       }
       catch (Exception exn)
       {
         // Rethrows this block's own IllegalArgumentException unchanged, so its message is not
         // wrapped in another exception's text.
         if (exn instanceof IllegalArgumentException)
           throw (IllegalArgumentException) exn;
         else
           throw new IllegalArgumentException(exn.toString());
       }
    }
             
    // _SQL_NAME - optional
    fields = 
      javaType.resolveField
      (
        NameName,
        JSClass.Object_TYPE 
      );
  
    try
    {
      name_seen = 
        fields != null
      && fields.length == 1
      && Modifier.isPublic(fields[0].getModifiers())
      && Modifier.isStatic(fields[0].getModifiers())
      && fields[0].getType() == JSClass.String_TYPE;
    }
    catch (ClassNotFoundException e)
    { }

    if (name_seen)
    {
       // E.g. SCOTT.ADDRESS gives schema SCOTT and name ADDRESS, while a bare address gives a null
       // schema and ADDRESS upper-cased; quoted parts keep their case.
       try
       {
         // Name could be <id> or <id_user>.<id>
         m_name = (String) fields[0].get(); 
         if (m_name != null)
         {
           String[] sa = OracleSQLCateg.splitName(m_name);
           m_name_user = sa[0]; 
           m_name = sa[1];
         }
       }
        
       catch (Exception exn)
       {
         // Any failure here, including a name with three dot-separated parts that splitName
         // rejects, is printed and then rethrown naming the field.
         exn.printStackTrace();
         throw new IllegalArgumentException
           (
             "Unable to obtain value of " + NameName +": "+exn.toString()
           );
       }
    }
         
    // _SQL_BASETYPE - optional
    fields = 
      javaType.resolveField
      (
        BasetypeName,
        JSClass.Object_TYPE  
      );
  
    try
    {
      basetype_seen = 
        fields != null
      && fields.length == 1
      && Modifier.isPublic(fields[0].getModifiers())
      && Modifier.isStatic(fields[0].getModifiers())
      && fields[0].getType() == JSClass.String_TYPE;      
    }
    catch (ClassNotFoundException e)
    { }
    
    if (basetype_seen)
    {
       try
       {
         m_basetype = (String) fields[0].get(); 
         
         // _SQL_BASETYPE could be <id> or <id_user>.<id> (as _SQL_NAME)
         if (m_basetype != null)
         {
           String[] sa = OracleSQLCateg.splitName(m_basetype);
           m_basetype_user = sa[0]; 
           m_basetype = sa[1];
         }
       }
       catch (Exception exn)
       {
         exn.printStackTrace();
         throw new IllegalArgumentException
           (
             "Unable to obtain value of "+BasetypeName+": " +exn.toString()
           );
       }
    }
         
    // Check that the typecode is a custom datum one and that name and id
    // are consistent
    if (!typecode_seen)        
      throw new IllegalArgumentException("missing SQL type code "+TypecodeName);

    // The type properties decide which codes are allowed as custom datum codes.
    if (!m_otp.isCustomDatumType(m_typecode))
      throw new IllegalArgumentException
        (OracleErrors.mesgIllegalTypecode(m_typecode));
        
    // The rules by kind: STRUCT needs a name and no base type; ARRAY needs a name, and its base
    // type is not checked; REF needs a base type and no name.
    if (m_typecode == Types.STRUCT)
    {
      if (!name_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgMissingSQLName(NameName));
      if (basetype_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgSpuriousBasetypeName(BasetypeName));
    }
    
    else if (m_typecode == Types.ARRAY) 
    {
      if (!name_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgMissingSQLName(NameName));
    }
    
    else if (m_typecode == Types.REF)
    {
      if (!basetype_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgMissingBasetypeName(BasetypeName));
      if (name_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgSpuriousSQLName(NameName));
    }
    // any other typecode takes neither name nor base type
    else
    {
      if (name_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgSpuriousSQLName(NameName));
      if (basetype_seen)
        throw new IllegalArgumentException
          (OracleErrors.mesgSpuriousBasetypeName(BasetypeName));
    }
  }

  /**
   * Assigned at the start of the constructor and used only in the type code check.
   */
  private Oracle8To7TypeProperties m_otp;
}

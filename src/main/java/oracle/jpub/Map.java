/*
 * Base for resolving names while generating Java for one SQL type. It holds that type's
 * attribute-to-Java-name table and its declaring package, and subclasses supply the mapping for
 * primitive SQL types.
 */
package oracle.jpub;

import java.util.Hashtable;

public abstract class Map
{
    public static final int BUILTIN_MODE = 4;
    public static final int REF_MODE = 1;
    public static final int OBJECT_MODE = 2;
    public static final int VARRAY_MODE = 3;
    
    /**
     * Mapping choices that Main compares with the mapping option to pick a subclass.
     */
    public static final int ORACLE_MAP=0;
    public static final int OBJECT_JDBC_MAP=1;
    public static final int JDBC_MAP=2;
    
    public Map(SqlType s)
    {
      SqlName sn = s.getSqlName();
      m_field_map = s.getAttributes();
      m_package = sn.getDeclPackage();
    }
    
    public String getMemberNameAsSuffix(String sqlName)
    {
      return _getJavaName(sqlName,true);
    }

    public String getMemberName(String sqlName)
    {
      return _getJavaName(sqlName,false);
    }
    
    /**
     * A ref recurses on its component and appends "Ref", so a ref to a type resolving to Emp gives
     * EmpRef. Other non-primitive types use their class name as seen from this map's package.
     */
    public String getJavaTypeName(SqlType sqlType)
    {
	if (sqlType.isPrimitive())
	    return getDataTypeMap(sqlType.getName());
      	else if (sqlType.isRef())
	     return (getJavaTypeName((SqlType)sqlType.getComponentType()) + "Ref");
	else
	    return sqlType.getSqlName().getUseClass(m_package);
    }
    
    protected abstract String getDataTypeMap(String sqlName);
    
    public  int getMapping()
    {
       return m_mapping;
    }
    
    /**
     * Defaults to OBJECT_JDBC_MAP, and nothing here changes it.
     */
    int m_mapping=OBJECT_JDBC_MAP;
    
    String _getJavaName(String sqlName, boolean wordBoundary)
    {
      String s = null;
      // An explicit attribute-table entry wins; a missing table or entry falls back to
      // sqlIdToJavaId with the word-boundary flag.
      if (m_field_map == null || ((s = (String)m_field_map.get(sqlName)) == null))
        return SqlName.sqlIdToJavaId(sqlName,wordBoundary);
      return s;
    }
    
    private String		m_package;
    private Hashtable	        m_field_map;
}

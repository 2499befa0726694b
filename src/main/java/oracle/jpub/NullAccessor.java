package oracle.jpub;

import java.text.MessageFormat;

public abstract class NullAccessor extends Accessor
{
    protected NullAccessor(String javaTypeName, String declaration,
                           String getter, String setter, String nullSetter)
    {
      super(javaTypeName, declaration, getter, setter);
      m_null_setter = nullSetter;
    }
    
    protected NullAccessor()
    {
      super();
    }

    /**
     * This function will return an accessor for a given 
     * javaTypeName.
     * @return Accessor
     */
    public abstract Accessor newAccessor(String javaTypeName, 
		String javaName, 
		String propName, 
		int mapping, 
		int index);
    
    /**
     * This function will return the null setter.
     * @param isNull
     * @return String
     */
    public String getNullSetter(String isNull)
    {
	Object[] args = { isNull };
	return MessageFormat.format(m_null_setter, args);
    }
    
    private String m_null_setter;
}

package oracle.sqlj.runtime.util;

import oracle.sqlj.mesg.OraCustomizerErrors;

import sqlj.runtime.profile.util.CustomizerPropertyInfo;

/**
 * A CustomizerBeanInfo for OraCustomizer, which provides descriptions
 * of the customizer's properties.
 *
 */
public class OraCustomizerBeanInfo extends CustomizerPropertyInfo
{
    /**
     * This table contains descriptions of the properties in 
     * OraCustomizer.
     */
    private final static String[][] m_propStrings =
            {{ "verbose", null }
            ,{ "showSQL", OraCustomizerErrors.showSQL() }
            ,{ "summary", OraCustomizerErrors.summary() }
            ,{ "force", OraCustomizerErrors.force() }
            ,{ "compat", OraCustomizerErrors.compat() }
            };

    static Class customizerClass;

    /**
     * The standard zero-argument constructor for all bean info classes.
     */
    public OraCustomizerBeanInfo()
    {
        // OraCustomizer is loaded by name once and cached in customizerClass. The verbose entry
        // has no description and is hidden by index, so it must stay first in m_propStrings.
        super(customizerClass != null
                    ? customizerClass
                    : (customizerClass = loadClass("oracle.sqlj.runtime.util.OraCustomizer")),
              m_propStrings);
        // hide the first property
        m_props[0].setHidden(true);
    }
    
    /**
     * A missing class becomes NoClassDefFoundError, so construction of this bean info fails.
     */
    static Class loadClass(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e)
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}

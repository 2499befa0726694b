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

    /**
     * The standard zero-argument constructor for all bean info classes.
     */
    public OraCustomizerBeanInfo()
    {
        // The verbose entry has no description and is hidden by index, so it must stay first in
        // m_propStrings.
        super(OraCustomizer.class, m_propStrings);
        // hide the first property
        m_props[0].setHidden(true);
    }
}

package sqlj.mesg;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import sqlj.framework.DefaultInnerClassDescriptor;

/**
 * Configuration settings for the SQLJ translator.
 */

public class Config {

    /**
     * Stays null when the defaults bundle is missing, and getInnerClassDescriptor then goes
     * straight to the built-in default.
     */
    private static ResourceBundle m_bundle = null;
    static {
        try {
            m_bundle = ResourceBundle.getBundle("sqlj.mesg.ConfigDefaults");
        }
        catch (MissingResourceException e) {
            System.out.println("Warning: translator configuation file could not be found: sqlj.mesg.ConfigDefaults");
        }
    }

    /**
     * Obtain a class descriptor for inner classes, from the following:
     * 1. If the configuration file contains the sqlj.inner.class.descriptor property,
     * load the class. Report any errors in obtaining/loading the class.
     * 2. Otherwise return DefaultInnerClassDescriptor.
     * A configured class is looked up again on every call and is not cached. A missing property or
     * an unloadable class prints a warning each time and falls through to the default.
     */
    public static Class getInnerClassDescriptor() {
        try {
            if (m_bundle != null) {
                String className = m_bundle.getString("sqlj.inner.class.descriptor");
                return Class.forName(className);
            }
        }
        catch(MissingResourceException e){
            System.out.println("Warning - unable to load inner class descriptor specified in translator configuration");
        } catch (ClassNotFoundException e) {
            System.out.println("Warning - unable to load inner class descriptor specified in translator configuration");
        }

        return DefaultInnerClassDescriptor.class;
    }
}

package sqlj.framework;

/**
 * The inner class descriptor named by the settings bundle sqlj.mesg.ConfigDefaults.
 */
public class DefaultInnerClassDescriptor {
}

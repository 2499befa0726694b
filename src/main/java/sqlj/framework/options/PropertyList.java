package sqlj.framework.options;

import java.util.Properties;

/**
 * Options as name and value pairs, handed to a checker by its loader.
 */
public class PropertyList extends Properties {
}

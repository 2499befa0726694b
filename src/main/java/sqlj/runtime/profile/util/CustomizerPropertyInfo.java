/*
 * Builds one PropertyDescriptor per row of a name-and-description table for a customizer class,
 * all in the constructor. getPropertyDescriptors hands back that same m_props array, so a subclass
 * that edits it changes what callers see.
 */
package sqlj.runtime.profile.util;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The bean info of a profile customizer: one property (option) a row of a table of names and
 * descriptions. Subclasses may change the descriptors in m_props (e.g. hide one).
 */
public class CustomizerPropertyInfo extends SimpleBeanInfo
{
  /** The descriptors in the order of the table's rows */
  protected PropertyDescriptor[] m_props;

  /**
   * @param customizerClass the customizer, with a getter (get or is) and a setter per property
   * @param props rows of { property name, description (may be null) }
   */
  public CustomizerPropertyInfo(Class customizerClass, String[][] props)
  {
    m_props = new PropertyDescriptor[props.length];
    try
    {
      for (int i = 0; i < props.length; i++)
      {
        // PropertyDescriptor finds the getter and setter by name on customizerClass; a name
        // without both raises IntrospectionException.
        m_props[i] = new PropertyDescriptor(props[i][0], customizerClass);
        m_props[i].setShortDescription(props[i][1]);
      }
    }
    catch (IntrospectionException e)
    {
      // One bad row aborts the whole table, keeping only the exception's message.
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    return m_props;
  }
}

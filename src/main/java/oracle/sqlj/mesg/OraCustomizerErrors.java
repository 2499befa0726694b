/*
 * Builds the customizer's localized messages. Each public method maps to one fixed key in the
 * OraCustomizerErrorsText bundle family, packs its arguments into an array, and hands both to msg.
 * msg loads the bundle lazily into a static field and fills the placeholders with MessageFormat. A
 * failed load or lookup never throws to the caller; it comes back as a fallback message string
 * instead.
 */
package oracle.sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class OraCustomizerErrors
{
  /**
   * The bundle is cached after the first successful load. If loading fails, the field stays null,
   * so every later call tries getBundle again. getBundle picks the variant for the default locale:
   * with a German default locale it returns OraCustomizerErrorsText_de, whose parent is the base
   * OraCustomizerErrorsText.
   */
  private static String msg(String res, String key, Object[] args)
  {
    if(bundle == null)
    {
      try
      {
        bundle = ResourceBundle.getBundle(res);
      }
      catch(Exception e)
      {
        return "Error: file '"+fileName+"' is missing.";
      }
    }
    // A key absent from the chosen variant is first looked up in its parent bundle. A key absent
    // everywhere raises MissingResourceException, and a malformed pattern raises
    // IllegalArgumentException; both land in the catch and become the "not found" text.
    try
    {
      return MessageFormat.format(bundle.getString(key), args);
    }
    catch(Exception e)
    {
      return "Message ["+key+"] not found "+"in file '"+fileName+"'.";
    }
  }

  private static String msg(String key, Object[] args)
  {
    return msg(fileName, key, args);
  }

  /**
   * Stays null until a load succeeds; the two-argument msg always passes fileName, so only that
   * bundle family is ever loaded here.
   */
  private static ResourceBundle bundle;
  private static final String fileName = "oracle.sqlj.mesg.OraCustomizerErrorsText";
  /**
   * Shared by the methods whose text has no placeholders; with no arguments, MessageFormat leaves
   * any {n} in the text as is.
   */
  private static final Object[] noargs = new Object[0];


  // ------------------------------ Begin of customizer messages ----------------------------


  public static String positioned_error() {
    return msg("m4", noargs); }

  /**
   * iterName fills {0} of m5, so "Iter" gives "recursive iterators not supported: Iter" in the
   * base text.
   */
  public static String recursive_iterator_error(String iterName)
  {
    Object[] args = { iterName };
    return msg("m5", args);
  }

  public static String customization_exists() {
    return msg("m8", noargs); }

  public static String upgrading_customization() {
    return msg("m9", noargs); }

  public static String registering_customization() {
    return msg("m10", noargs); }

  /**
   * cls.toString() runs before msg and outside its try, so cls must not be null. For a class Foo
   * and field "x", the m11 text becomes: field "x" not found in class Foo.
   */
  public static String no_such_field(Class cls, String fieldName)
  {
    Object[] args = { cls.toString(), fieldName };
    return msg("m11", args);
  }

  public static String ambiguous_field(Class cls, String fieldName)
  {
    Object[] args = { cls.toString(), fieldName };
    return msg("m12", args);
  }

  public static String inaccessible_field(Class cls, String fieldName)
  {
    Object[] args = { cls.toString(), fieldName };
    return msg("m13", args);
  }

  /**
   * expectedType is passed as a Class object rather than a String; MessageFormat renders it
   * through toString, so {2} reads like the {0} text, for example "class java.lang.String".
   */
  public static String invalid_field_type(Class cls, String fieldName, Class expectedType)
  {
    Object[] args = { cls.toString(), fieldName, expectedType };
    return msg("m14", args);
  }

  public static String force() {
    return msg("m15", noargs); }

  public static String compat() {
    return msg("m16", noargs); }

  public static String summary() {
    return msg("m17", noargs); }

  public static String compat_any() {
    return msg("m18", noargs); }

  public static String compat_7_up() {
    return msg("m19", noargs); }

  public static String compat_80_up() {
    return msg("m20", noargs); }

  public static String compat_81_up() {
    return msg("m21", noargs); }

  public static String driver_generic() {
    return msg("m22", noargs); }

  public static String driver_7() {
    return msg("m23", noargs); }

  public static String driver_80() {
    return msg("m24", noargs); }

  public static String driver_81() {
    return msg("m25", noargs); }

  public static String compatibility() {
    return msg("m26", noargs); }

  public static String feature_header() {
    return msg("m27", noargs); }

  public static String none() {
    return msg("m28", noargs); }

  public static String incompatible_types() {
    return msg("m29", noargs); }

  public static String iterator_conversion() {
    return msg("m30", noargs); }

  public static String big_decimal_out() {
    return msg("m31", noargs); }

  public static String untyped_select() {
    return msg("m32", noargs); }

  public static String set_statement() {
    return msg("m33", noargs); }

  public static String showSQL() {
    return msg("m34", noargs); }

  public static String new_sql() {
    return msg("m35", noargs); }

  /**
   * error.toString() supplies the {1} detail, so error must not be null; it usually includes the
   * throwable's class name and message.
   */
  public static String cannot_load_class(String className, Throwable error)
  {
    Object[] args = { className, error.toString() };
    return msg("m36", args);
  }
}

package oracle.jpub;

public class Modifier extends java.lang.reflect.Modifier
{
  /*
   * These constants represent integer bit masks. It assumes that other packages
   * do not use the same field for Class/Field/Method modifiers.
   */
  public static final int MAP         = 0x80000000;
  public static final int ORDER       = 0x40000000;
  
  public static boolean isMap(int mod)
  {
      return (mod & MAP) != 0;
  }
  
  public static boolean isOrder(int mod)
  {
      return (mod & ORDER) != 0;
  }

}

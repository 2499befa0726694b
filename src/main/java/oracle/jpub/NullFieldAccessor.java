/*
 * Accessor for public fields; the no-arg instance serves only as a factory whose newAccessor
 * builds the accessor for one field.
 */
package oracle.jpub;

public class NullFieldAccessor extends NullAccessor
{
  public NullFieldAccessor()
  {
  	super();
  }
    
    private NullFieldAccessor(String javaTypeName, String javaName)
    {
	// The setter and null setter are MessageFormat patterns; javaName id gives "id = {0}" and
	// "idIsNull = {0}". The IsNull field is declared only when isPrimitiveDeprecated holds.
	super(javaTypeName,
	      "  public "+javaTypeName+" "+javaName+ 
	      ";"+((isPrimitiveDeprecated(javaTypeName)) ?
                   ("\n  public boolean "+javaName+"IsNull;") : ""),
	      javaName,
	      javaName+" = {0}",
	      javaName+"IsNull = {0}");
    }
    
    public Accessor
	newAccessor(String    javaTypeName,
		    String    javaName, 
		    String    propName,
		    int       mapping,
		    int       index)
      	{
            // propName, mapping and index are not used.
            return new NullFieldAccessor(javaTypeName, javaName); 
        }
    
}

/*
 * Models a reference to another SQL type, reporting java.sql.Types.REF and deriving its name and
 * hash from the referenced type.
 */
package oracle.jpub;

/** A ref type in the SqlReflection. */
public class SqlRefType extends SqlType
{
    SqlRefType (SqlType refeeType)
    {
        super(null, java.sql.Types.REF);
        m_refeeType = refeeType;
    }

    public int     hashCode () { return m_refeeType.hashCode() ^ 1; }
    public String  getName ()  { return "REF " + m_refeeType.getName(); }
    public Type getComponentType ()  { return m_refeeType; }

    SqlType m_refeeType;
}

package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

/**
 * Base class for deciding whether a Java type is an instance of a given
 * Oracle type and figuring out code necessary to get it to behave like a
 * given Oracle type. This trivial case is merely a matter of returning a
 * fixed integer code for the given type; derived classes will provide more
 * interesting cases.
 */
public class OraBasicTypeCustomizer extends OraTypeCustomizerImpl
{

    /**
     * Fixed Oracle type code given to every matching Java type; it is set once in the constructor.
     */
    private int m_oracleCode;

    /**
     * Create a trivial type customizer for the given type and code.
     * @param typeName the full name of the Java type this customizer is for
     * @param oracleCode the Oracle type code for this type
     * @param compat what versions of Oracle the Java type is compatible with
     */
    public OraBasicTypeCustomizer(String typeName, int oracleCode,
                                  OraCompatibility compat)
    {
        super(typeName, compat);
        m_oracleCode = oracleCode;
    }

    /**
     * Determine if the specified Java type is an instance of the target
     * Oracle type and if so return a code indicating the Oracle types
     * it maps to. Otherwise, return null.
     * @param ptd descriptor for the type to be checked
     * @return a type info for an Oracle type code or null
     */
    public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
    {
        // Only a matching type increments the type count. A null return means this customizer does
        // not handle the type, and the caller must handle that.
        if (ProfileTypeDescriptor.instanceOf(ptd.getJavaType(), getTypeName()))
        {
            addTypeCount();
            return new OraTypeInfo(ptd.getTypeInfo(), m_oracleCode);
        }
        else
            return null;
    }
}

package oracle.sqlj.runtime.util;

import java.sql.Types;

import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;

/**
 * Basis for deciding whether a Java type is an instance of the Oracle
 * oracle.sql.CustomDatum type and figuring out code necessary to get it to
 * behave like {@link oracle.sql.Datum}.
 * <p>
 * In particular, this class gets the name of the type, either base
 * or user-defined, that the CustomDatum type is intended to represent.
 */
class OraCustomDatumTypeCustomizer extends OraTypeCustomizerImpl
        implements OraConsts
{
    /** Context used when checking static field access */
    private static final JSClass CALLER = JSClass.String_TYPE;

    /** The standard constructor */
    public OraCustomDatumTypeCustomizer()
    {
        // Applies to oracle.sql.CustomDatum types and carries MIN_ORACLE81 compatibility, so
        // Oracle 8.1 or later.
        super("oracle.sql.CustomDatum", OraCompatibility.MIN_ORACLE81);
    }

    /**
     * Determine if the specified Java type is an instance of this type
     * and if so return an Oracle type code.
     * @param ptd descriptor for the type to be checked
     * @return an object, an Oracle type code for one of the Oracle types
     *         this type maps to, or null
     */
    public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
    {
        Class javaType = ptd.getJavaType();
        if (ProfileTypeDescriptor.instanceOf(javaType, getTypeName()))
        {
            // The type code is read first because getSQLTypeName uses it to choose which field to
            // read.
            int sqlTypeCode = getSQLTypeCode(ptd, javaType);
            String sqlTypeName = getSQLTypeName(ptd, javaType, sqlTypeCode);
            addTypeCount();
            // The CUSTOM_DATUM slot is used for every CustomDatum type; the SQL code and name come
            // from the class's own static fields.
            return new OraTypeInfo(ptd.getTypeInfo(), CUSTOM_DATUM,
                                   sqlTypeCode, sqlTypeName);
        }
        else
            return null;
    }

    /**
     * Get the value of the _SQL_TYPECODE field of the Java type, which had
     * better be an instance of oracle.sql.CustomDatum.
     * @param type the Java type to examine
     * @return the type code, or Types.OTHER if the type cannot be determined.
     */
    private int getSQLTypeCode(ProfileTypeDescriptor ptd, Class type)
    {
        // Reads the static _SQL_TYPECODE field. Any failure has already been logged as an error
        // and yields Types.OTHER.
        Integer result = (Integer)getFieldValue(ptd, type, "_SQL_TYPECODE",
                Integer.class);
        return result == null ? Types.OTHER : result.intValue();
    }
    
    /**
     * Returns the value of the one field with this name. If the field is absent, ambiguous, of the
     * wrong class or inaccessible, an error is logged and null is returned, so callers get a
     * logged error rather than an exception.
     */
    private Object getFieldValue(ProfileTypeDescriptor ptd, Class type,
            String fieldName, Class targetClass)
    {
        try
        {
            JSField[] fields =
                    ptd.toJSClass(type).resolveField(fieldName, CALLER);
            if (fields.length == 0)
                ptd.logError(OraCustomizerErrors.no_such_field(type, fieldName));
            else if (fields.length > 1)
                ptd.logError(OraCustomizerErrors.ambiguous_field(type, fieldName));
            else
            {
                Object result = fields[0].get();
                if (result != null && targetClass.isAssignableFrom(result.getClass()))
                    return result;
                else
                    ptd.logError(OraCustomizerErrors.invalid_field_type(type,
                            fieldName, targetClass));
            }
        }
        catch (IllegalAccessException exn)
        {
            ptd.logError(OraCustomizerErrors.inaccessible_field(type, fieldName));
        }
        return null;
    }

    /**
     * For a Java type that is an oracle.sql.CustomDatum, get the symbolic type
     * name so it can be used to initialize an OracleTypes$Custom type map
     * descriptor.
     * @param type the Java type to examine
     * @param sqlType the SQL type code obtained by getSQLTypeCode()
     * @return the string name of the type, such as "employee_t", or null
     *   if the type cannot be determined.
     */
    public String getSQLTypeName(ProfileTypeDescriptor ptd,
                                 Class type, int sqlType)
    {
        // STRUCT and ARRAY read _SQL_NAME and REF reads _SQL_BASETYPE. Any other code, including
        // the Types.OTHER fallback, gives null without logging.
        switch (sqlType)
        {
            case Types.STRUCT:
            case Types.ARRAY:
                return (String)getFieldValue(ptd, type, "_SQL_NAME",
                                             String.class);
            case Types.REF:
                return (String)getFieldValue(ptd, type, "_SQL_BASETYPE",
                                             String.class);
            default:
                return null;
        }
    }
}

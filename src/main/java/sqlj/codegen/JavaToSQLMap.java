/*
 * Maps a Java class to a java.sql.Types code with a linear search over two parallel tables. The
 * order of the tables matters, because a class takes the code of the first entry it is assignable
 * to.
 */
package sqlj.codegen;

import java.sql.Types;

import sqlj.framework.JSClass;

/**
 * The standard mapping of Java types to the java.sql.Types codes they are read and written as.
 */
public class JavaToSQLMap {
    // a class maps to the code of the first entry it is assignable to
    private static final Class[] JAVA_TYPES = {
	String.class, java.math.BigDecimal.class,
	Boolean.TYPE, Boolean.class, Byte.TYPE, Byte.class, Short.TYPE, Short.class,
	Integer.TYPE, Integer.class, Long.TYPE, Long.class,
	Float.TYPE, Float.class, Double.TYPE, Double.class, byte[].class,
	java.sql.Date.class, java.sql.Time.class, java.sql.Timestamp.class,
	sqlj.runtime.AsciiStream.class, sqlj.runtime.UnicodeStream.class,
	sqlj.runtime.BinaryStream.class,
	java.sql.Blob.class, java.sql.Clob.class, java.sql.Array.class,
	java.sql.Struct.class, java.sql.Ref.class,
    };
    /**
     * Parallel to JAVA_TYPES: entry i is the code for class i, so the two tables must be changed
     * together.
     */
    private static final int[] SQL_TYPES = {
	Types.VARCHAR, Types.NUMERIC,
	Types.BIT, Types.BIT, Types.TINYINT, Types.TINYINT, Types.SMALLINT, Types.SMALLINT,
	Types.INTEGER, Types.INTEGER, Types.BIGINT, Types.BIGINT,
	Types.REAL, Types.REAL, Types.DOUBLE, Types.DOUBLE, Types.VARBINARY,
	Types.DATE, Types.TIME, Types.TIMESTAMP,
	Types.LONGVARCHAR, Types.LONGVARCHAR,
	Types.LONGVARBINARY,
	Types.BLOB, Types.CLOB, Types.ARRAY,
	Types.STRUCT, Types.REF,
    };

    public JavaToSQLMap() {
    }

    public JSClass toJSClass(Class cls) {
	// Returns the shared JSClass instance for cls.
	return JSClass.forClass(cls);
    }

    /**
     * The java.sql.Types code for cls; Types.OTHER for a type with no standard mapping.
     */
    public int mapType(Class cls) {
	// isAssignableFrom lets a subclass take its supertype's entry, so a subclass of
	// java.sql.Timestamp gives TIMESTAMP. A primitive matches only its own TYPE entry, so int
	// gives INTEGER.
	for (int i = 0; i < JAVA_TYPES.length; i++)
	    if (JAVA_TYPES[i].isAssignableFrom(cls))
		return SQL_TYPES[i];
	// Object, and any class or interface assignable to no entry, gives OTHER.
	return Types.OTHER;
    }
}

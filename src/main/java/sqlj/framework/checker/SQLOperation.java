/*
 * Describes one SQL operation handed to a checker, built by one of three constructors according to
 * what it returns. The result kind is read from which fields are non-null. An operation that
 * returns nothing has both m_returnType and m_columnTypes null. A function call has only
 * m_returnType set. An iterator query has m_columnTypes set, and m_columnNames as well when
 * columns are matched by name. The host arrays run in parallel, so entry i of getHostTypes and
 * entry i of getHostModes describe the same host item.
 */
package sqlj.framework.checker;

import sqlj.framework.JSClass;

/**
 * An SQL operation of a program, as a checker receives it: the SQL text as written, with host
 * expressions such as <code>:x</code>, <code>:OUT x</code> or <code>:(a + b)</code>; the Java type
 * and mode of each host item, in the order they appear in the text (the items after INTO of a
 * SELECT INTO are OUT); and what the operation returns: nothing, one value (the function call
 * <code>VALUES(f(...))</code>) or the rows of an iterator, whose columns are matched by name, or
 * by position where no names are given.
 */
public class SQLOperation {
    public static final int IN = 1;
    public static final int OUT = 2;
    /**
     * The two mode bits are combined, so INOUT is 3 and a mode can be tested with mode & IN or
     * mode & OUT.
     */
    public static final int INOUT = IN | OUT;

    private String m_sql;
    private JSClass[] m_hostTypes;
    private int[] m_hostModes;
    /**
     * Left null unless the four-argument constructor sets it.
     */
    private JSClass m_returnType;
    private String[] m_columnNames;
    /**
     * Left null unless the iterator constructor sets it, and null in the other two cases.
     */
    private JSClass[] m_columnTypes;

    /**
     * An operation that returns nothing.
     */
    public SQLOperation(String sql, JSClass[] hostTypes, int[] hostModes) {
	// The arrays are kept as passed, so the getters hand back these same arrays and a caller's
	// later change to them shows here.
	m_sql = sql;
	m_hostTypes = hostTypes;
	m_hostModes = hostModes;
    }

    /**
     * An operation that returns one value of type returnType.
     */
    public SQLOperation(String sql, JSClass[] hostTypes, int[] hostModes, JSClass returnType) {
	// Chains to the first constructor so the host fields are set in one place.
	this(sql, hostTypes, hostModes);
	m_returnType = returnType;
    }

    /**
     * A query into an iterator with these columns; columnNames is null for an iterator whose
     * columns are matched by position.
     */
    public SQLOperation(String sql, JSClass[] hostTypes, int[] hostModes,
			String[] columnNames, JSClass[] columnTypes) {
	// Leaves m_returnType null: an operation is never both a function call and an iterator query.
	this(sql, hostTypes, hostModes);
	m_columnNames = columnNames;
	m_columnTypes = columnTypes;
    }

    public String getSQL() {
	return m_sql;
    }

    public JSClass[] getHostTypes() {
	return m_hostTypes;
    }

    /**
     * IN, OUT or INOUT for each host item.
     */
    public int[] getHostModes() {
	return m_hostModes;
    }

    /**
     * The type of the value returned, or null.
     */
    public JSClass getReturnType() {
	return m_returnType;
    }

    /**
     * The iterator's column names, or null (none, or matched by position).
     */
    public String[] getColumnNames() {
	return m_columnNames;
    }

    /**
     * The iterator's column types, or null if the operation is not a query into an iterator.
     */
    public JSClass[] getColumnTypes() {
	return m_columnTypes;
    }
}

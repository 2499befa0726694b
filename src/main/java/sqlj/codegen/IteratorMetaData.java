/*
 * Inspects a compiled iterator class through reflection to check its shape and derive its columns.
 * The constructor rejects classes that are both named and positioned, or neither, and classes
 * without the one-argument result-set constructor. It then collects, sorted by name, each declared
 * instance accessor with no arguments that resolves uniquely for the caller. The getters only read
 * the parallel arrays built there, numbering columns from 1.
 */
package sqlj.codegen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.JSMethod;
import sqlj.mesg.CodegenErrors;

/**
 * The columns of a translated iterator class. Such a class implements
 * sqlj.runtime.NamedIterator (or sqlj.runtime.PositionedIterator), has a constructor taking a
 * sqlj.runtime.profile.RTResultSet, and declares one public accessor method without arguments
 * per column: its name is the column name and its return type the column's Java type.
 * Columns are numbered from 1 in the order of their names.
 * The sqlj.runtime types are recognized by name only.
 */
public class IteratorMetaData {
    /**
     * An iterator class that does not have the shape described above.
     */
    public static class Exception extends java.lang.Exception {
	public Exception(String message) {
	    super(message);
	}
    }

    private static final String NAMED = "sqlj.runtime.NamedIterator";
    private static final String POSITIONED = "sqlj.runtime.PositionedIterator";
    private static final String RESULT_SET = "sqlj.runtime.profile.RTResultSet";

    private boolean m_byName;
    private boolean m_byPosition;
    private String[] m_names;
    private JSClass[] m_types;

    /**
     * Reads the columns of iterClass, taking the accessor methods that caller may use.
     */
    public IteratorMetaData(JSClass iterClass, JSClass caller) throws Exception {
	// The reflective checks below need the java.lang.Class behind the JSClass.
	Class c = iterClass.toClass();
	String name = iterClass.getName();
	// implementsType walks superclasses and superinterfaces, so a match anywhere in the hierarchy
	// counts.
	m_byName = implementsType(c, NAMED);
	m_byPosition = implementsType(c, POSITIONED);
	if (m_byName && m_byPosition)
	    throw new Exception(CodegenErrors.ambiguous_iterator(name));
	if (!m_byName && !m_byPosition)
	    throw new Exception(CodegenErrors.incomplete_iterator(name));
	if (!hasResultSetConstructor(c))
	    throw new Exception(CodegenErrors.cannot_construct_iterator(name));

	Vector names = new Vector();
	Vector types = new Vector();
	Method[] ms = c.getDeclaredMethods();
	for (int i = 0; i < ms.length; i++) {
	    Method m = ms[i];
	    // Static methods, methods with parameters, void methods and synthetic methods are not
	    // columns; only methods declared in this class itself are considered.
	    if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 0
		|| m.getReturnType() == Void.TYPE || m.isSynthetic())
		continue;
	    // resolveMethod applies caller's access, so a method the caller cannot use yields nothing;
	    // any count other than exactly one is skipped.
	    JSMethod[] found = iterClass.resolveMethod(m.getName(), new JSClass[0], caller);
	    if (found.length != 1)
		continue;
	    // insert in name order
	    int pos = 0;
	    // Insertion sort by String.compareTo, which orders by char code, so "Name" comes before
	    // "age". Names and types are inserted at the same position so the two vectors stay
	    // parallel.
	    while (pos < names.size() && ((String) names.elementAt(pos)).compareTo(m.getName()) < 0)
		pos++;
	    names.insertElementAt(m.getName(), pos);
	    types.insertElementAt(found[0].getReturnType(), pos);
	}
	m_names = new String[names.size()];
	names.copyInto(m_names);
	m_types = new JSClass[types.size()];
	types.copyInto(m_types);
    }

    private static boolean implementsType(Class c, String typeName) {
	// Reached above Object, or above an interface, whose getSuperclass is null.
	if (c == null)
	    return false;
	if (c.getName().equals(typeName))
	    return true;
	Class[] ifs = c.getInterfaces();
	for (int i = 0; i < ifs.length; i++)
	    if (implementsType(ifs[i], typeName))
		return true;
	return implementsType(c.getSuperclass(), typeName);
    }

    private static boolean hasResultSetConstructor(Class c) {
	Constructor[] cs = c.getDeclaredConstructors();
	for (int i = 0; i < cs.length; i++) {
	    Class[] params = cs[i].getParameterTypes();
	    // Matched by the parameter's class name, whatever the constructor's access.
	    if (params.length == 1 && params[0].getName().equals(RESULT_SET))
		return true;
	}
	return false;
    }

    /**
     * True if the iterator implements sqlj.runtime.PositionedIterator.
     */
    public boolean isByPosition() {
	return m_byPosition;
    }

    /**
     * True if the iterator implements sqlj.runtime.NamedIterator.
     */
    public boolean isByName() {
	return m_byName;
    }

    public int getColumnCount() {
	return m_names.length;
    }

    /**
     * The Java type of column i (from 1).
     */
    public JSClass getColumnType(int i) {
	// i is 1-based, so 0 or a value above getColumnCount throws ArrayIndexOutOfBoundsException.
	return m_types[i - 1];
    }

    /**
     * The name of column i (from 1).
     */
    public String getColumnName(int i) {
	return m_names[i - 1];
    }
}

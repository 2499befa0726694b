/*
 * Wraps java.lang.Class in interned JSClass objects kept in a synchronized table, and answers the
 * translator's questions about them: names with arrays written in source form, interfaces, access
 * rules, and lookup of fields and methods across supertypes. Instances come only from forClass,
 * plus null_TYPE, so the constants share the table's instances. hasAccessTo decides whether a type
 * can be named and canAccess whether a member can be used. resolveMethod filters by access at
 * once, while resolveField leaves the check to JSField.get.
 */
package sqlj.framework;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A Java type as seen by the translator tools, backed by a java.lang.Class.
 * There is one instance per class (see forClass), so types compare with ==.
 * The type of the null literal, null_TYPE, has no class.
 */
public class JSClass {
    /**
     * Must be initialized before the constants below: their initializers call forClass, and static
     * initializers run in textual order.
     */
    private static Hashtable classes = new Hashtable();

    public static final JSClass boolean_TYPE = forClass(Boolean.TYPE);
    public static final JSClass byte_TYPE = forClass(Byte.TYPE);
    public static final JSClass char_TYPE = forClass(Character.TYPE);
    public static final JSClass short_TYPE = forClass(Short.TYPE);
    public static final JSClass int_TYPE = forClass(Integer.TYPE);
    public static final JSClass long_TYPE = forClass(Long.TYPE);
    public static final JSClass float_TYPE = forClass(Float.TYPE);
    public static final JSClass double_TYPE = forClass(Double.TYPE);
    public static final JSClass void_TYPE = forClass(Void.TYPE);
    public static final JSClass Boolean_TYPE = forClass(Boolean.class);
    public static final JSClass Byte_TYPE = forClass(Byte.class);
    public static final JSClass Short_TYPE = forClass(Short.class);
    public static final JSClass Integer_TYPE = forClass(Integer.class);
    public static final JSClass Long_TYPE = forClass(Long.class);
    public static final JSClass Float_TYPE = forClass(Float.class);
    public static final JSClass Double_TYPE = forClass(Double.class);
    public static final JSClass Object_TYPE = forClass(Object.class);
    public static final JSClass String_TYPE = forClass(String.class);
    public static final JSClass bytearray_TYPE = forClass(byte[].class);
    public static final JSClass BigDecimal_TYPE = forClass(java.math.BigDecimal.class);
    public static final JSClass Date_TYPE = forClass(java.sql.Date.class);
    public static final JSClass Time_TYPE = forClass(java.sql.Time.class);
    public static final JSClass Timestamp_TYPE = forClass(java.sql.Timestamp.class);
    public static final JSClass ResultSet_TYPE = forClass(java.sql.ResultSet.class);
    public static final JSClass AsciiStream_TYPE = forClass(sqlj.runtime.AsciiStream.class);
    public static final JSClass UnicodeStream_TYPE = forClass(sqlj.runtime.UnicodeStream.class);
    public static final JSClass BinaryStream_TYPE = forClass(sqlj.runtime.BinaryStream.class);
    /**
     * Built directly rather than through forClass, so it is not in the table and no Class maps to
     * it.
     */
    public static final JSClass null_TYPE = new JSClass(null, "null");

    private Class m_class;
    private String m_name;

    private JSClass(Class cls, String name) {
	m_class = cls;
	m_name = name;
    }

    /**
     * Returns the one instance for cls, or null for null.
     */
    public static synchronized JSClass forClass(Class cls) {
	if (cls == null)
	    return null;
	// Synchronized, so two threads asking for the same class get the same instance; entries are
	// never removed.
	JSClass jc = (JSClass) classes.get(cls);
	if (jc == null) {
	    jc = new JSClass(cls, nameOf(cls));
	    classes.put(cls, jc);
	}
	return jc;
    }

    // Class names as getName gives them; an array is its element name followed by "[]" per
    // dimension, e.g. "byte[]" or "java.lang.String[][]".
    private static String nameOf(Class cls) {
	// Recursion handles each dimension, so String[][] gives java.lang.String[][] where
	// Class.getName would give the JVM's bracket descriptor.
	if (cls.isArray())
	    return nameOf(cls.getComponentType()) + "[]";
	return cls.getName();
    }

    /**
     * The class, or null for null_TYPE.
     */
    public Class toClass() {
	return m_class;
    }

    /**
     * The fully qualified name; arrays end in "[]" and the null type is "null".
     */
    public String getName() {
	return m_name;
    }

    public String toString() {
	return m_name;
    }

    /**
     * The interfaces this type directly implements (or, for an interface, directly extends).
     */
    public JSClass[] getInterfaces() {
	// null_TYPE has no interfaces.
	if (m_class == null)
	    return new JSClass[0];
	Class[] ifs = m_class.getInterfaces();
	JSClass[] res = new JSClass[ifs.length];
	for (int i = 0; i < ifs.length; i++)
	    res[i] = forClass(ifs[i]);
	return res;
    }

    /**
     * True if code in this class may name the type other: primitives, null and public classes
     * always; otherwise by the Java rules for the class and each class it is nested in.
     */
    public boolean hasAccessTo(JSClass other) {
	Class c = other.m_class;
	// The null type can be named from anywhere.
	if (c == null)
	    return true;
	// An array is accessible exactly when its element type is; for example, int[][] reduces to
	// int.
	while (c.isArray())
	    c = c.getComponentType();
	if (c.isPrimitive())
	    return true;
	Class outer = c.getDeclaringClass();
	// A top-level class can be named if it is public or in this class's package.
	if (outer == null)
	    return Modifier.isPublic(c.getModifiers()) || samePackage(c);
	// A nested class needs access to its enclosing class, checked recursively outward, and its own
	// modifiers must allow this class; for example, a private class nested in Outer is nameable
	// only inside Outer's outermost class.
	return hasAccessTo(forClass(outer)) && canAccess(c.getModifiers(), outer);
    }

    /**
     * True if code in this class may use a member with these modifiers declared in declaring.
     * Only the member's own modifiers count; access to its class is hasAccessTo's matter.
     */
    boolean canAccess(int modifiers, Class declaring) {
	if (Modifier.isPublic(modifiers))
	    return true;
	// null_TYPE has no class or package, so it can use only public members.
	if (m_class == null)
	    return false;
	// Private members are shared across one top-level class, including every class nested in it.
	if (Modifier.isPrivate(modifiers))
	    return outermost(m_class) == outermost(declaring);
	// Package access and protected access both cover the whole package.
	if (samePackage(declaring))
	    return true;
	// From another package, protected access needs this class to be the declaring class or a
	// subclass of it.
	return Modifier.isProtected(modifiers) && declaring.isAssignableFrom(m_class);
    }

    private boolean samePackage(Class c) {
	// False for null_TYPE.
	return m_class != null && packageOf(m_class).equals(packageOf(c));
    }

    private static String packageOf(Class c) {
	while (c.isArray())
	    c = c.getComponentType();
	String name = c.getName();
	int dot = name.lastIndexOf('.');
	// The default package is the empty string; a nested name such as a.b.Outer$Inner still gives
	// a.b, because the $ part follows the last dot.
	return dot < 0 ? "" : name.substring(0, dot);
    }

    private static Class outermost(Class c) {
	// Walks enclosing classes out to the top level.
	while (c.getDeclaringClass() != null)
	    c = c.getDeclaringClass();
	return c;
    }

    /**
     * All fields named name that are members of this type: the one it declares, or else those
     * it inherits from its superinterfaces and superclass. More than one means the name is
     * ambiguous here. The fields are returned whatever their access; JSField.get checks access
     * for caller.
     */
    public JSField[] resolveField(String name, JSClass caller) {
	Vector found = new Vector();
	// An empty array results for null_TYPE or when no field matches.
	if (m_class != null)
	    findFields(m_class, name, found);
	JSField[] res = new JSField[found.size()];
	for (int i = 0; i < res.length; i++)
	    res[i] = new JSField((Field) found.elementAt(i), caller);
	return res;
    }

    /**
     * Depth-first search. A declared match at a class ends the search along that path, so it hides
     * same-named fields further up; otherwise the search continues through each superinterface and
     * then the superclass. Only the starting class's own private field can match.
     */
    private void findFields(Class c, String name, Vector found) {
	Field[] fs = c.getDeclaredFields();
	for (int i = 0; i < fs.length; i++) {
	    // private fields of a supertype are not inherited
	    if (fs[i].getName().equals(name)
		&& (c == m_class || !Modifier.isPrivate(fs[i].getModifiers()))) {
		// An interface field reached along two paths is added once, so only distinct fields count
		// as ambiguous.
		if (!found.contains(fs[i]))
		    found.addElement(fs[i]);
		return;
	    }
	}
	Class[] ifs = c.getInterfaces();
	for (int i = 0; i < ifs.length; i++)
	    findFields(ifs[i], name, found);
	if (c.getSuperclass() != null)
	    findFields(c.getSuperclass(), name, found);
    }

    /**
     * The methods named name whose parameter types are exactly argTypes and that caller may use,
     * found in this type and its supertypes; a method overridden or hidden in a subtype is found
     * only there. None means that there is no such method.
     */
    public JSMethod[] resolveMethod(String name, JSClass[] argTypes, JSClass caller) {
	// seen holds the signatures already met, so a method overridden in a subtype hides the
	// supertype's; applicable collects the matches.
	Vector seen = new Vector();
	Vector applicable = new Vector();
	if (m_class != null)
	    findMethods(m_class, name, argTypes, caller, seen, applicable);
	JSMethod[] res = new JSMethod[applicable.size()];
	for (int i = 0; i < res.length; i++)
	    res[i] = new JSMethod((Method) applicable.elementAt(i));
	return res;
    }

    private static void findMethods(Class c, String name, JSClass[] argTypes, JSClass caller,
				    Vector seen, Vector applicable) {
	Method[] ms = c.getDeclaredMethods();
	for (int i = 0; i < ms.length; i++) {
	    Method m = ms[i];
	    // Bridge and synthetic methods are skipped. Methods the caller cannot access are skipped
	    // before their signature is recorded, so an inaccessible override does not hide an
	    // accessible method above it.
	    if (!m.getName().equals(name) || m.isBridge() || m.isSynthetic()
		|| !caller.canAccess(m.getModifiers(), c))
		continue;
	    String sig = signature(m);
	    if (seen.contains(sig))
		continue;
	    seen.addElement(sig);
	    Class[] params = m.getParameterTypes();
	    // Classes must match exactly, with no widening or boxing: an int parameter does not match
	    // a long argument, and a null_TYPE argument, whose class is null, matches nothing.
	    boolean ok = params.length == argTypes.length;
	    for (int j = 0; ok && j < params.length; j++)
		ok = params[j] == argTypes[j].toClass();
	    if (ok)
		applicable.addElement(m);
	}
	// The superclass is searched before the interfaces, so a class's implementation is recorded
	// before an interface declaration with the same signature.
	if (c.getSuperclass() != null)
	    findMethods(c.getSuperclass(), name, argTypes, caller, seen, applicable);
	Class[] ifs = c.getInterfaces();
	for (int i = 0; i < ifs.length; i++)
	    findMethods(ifs[i], name, argTypes, caller, seen, applicable);
    }

    private static String signature(Method m) {
	// The name followed by the parameter class names, such as "get,int,java.lang.String"; the
	// return type is left out, as it is when Java matches overrides.
	StringBuffer b = new StringBuffer(m.getName());
	Class[] params = m.getParameterTypes();
	for (int i = 0; i < params.length; i++)
	    b.append(',').append(params[i].getName());
	return b.toString();
    }
}

/*
 * Defers the access check on a resolved field until its value is read, using the caller recorded
 * when the field was resolved.
 */
package sqlj.framework;

import java.lang.reflect.Field;

/**
 * A field found by JSClass.resolveField, with the class on whose behalf it was resolved.
 */
public class JSField {
    private Field m_field;
    private JSClass m_caller;

    JSField(Field field, JSClass caller) {
	m_field = field;
	m_caller = caller;
    }

    /**
     * The java.lang.reflect.Modifier bits of the field.
     */
    public int getModifiers() {
	return m_field.getModifiers();
    }

    public JSClass getType() throws ClassNotFoundException {
	return JSClass.forClass(m_field.getType());
    }

    /**
     * The value of this static field, primitives boxed (an int field gives an Integer).
     * IllegalAccessException if the caller may not use the field.
     */
    public Object get() throws IllegalAccessException {
	// Uses the field's own modifiers and declaring class, the same rule method lookup applies.
	if (!m_caller.canAccess(m_field.getModifiers(), m_field.getDeclaringClass()))
	    throw new IllegalAccessException(m_field.toString());
	// Reflection's own access check is turned off only after canAccess has allowed the read.
	m_field.setAccessible(true);
	// A null target reads a static field; for an instance field Field.get throws
	// NullPointerException.
	return m_field.get(null);
    }
}

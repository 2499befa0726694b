/*
 * Exposes a resolved reflective method through the framework's types, giving its return type as
 * the interned JSClass, which is void_TYPE for a void method.
 */
package sqlj.framework;

import java.lang.reflect.Method;

/**
 * A method found by JSClass.resolveMethod.
 */
public class JSMethod {
    private Method m_method;

    JSMethod(Method method) {
	m_method = method;
    }

    /**
     * The java.lang.reflect.Modifier bits of the method.
     */
    public int getModifiers() {
	return m_method.getModifiers();
    }

    public JSClass getReturnType() {
	return JSClass.forClass(m_method.getReturnType());
    }
}

package app.core;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection helper.
 */
public final class Utils {
    /**
     * Calls the method of the target's class (or a superclass) that takes exactly these parameter
     * types, hidden ones included (RoundRectShadowDrawable sets its bitmap so); null when there is
     * none or the call fails.
     */
    public static Object dispatch(Object target, Class[] types, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (Arrays.equals(method.getParameterTypes(), types)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}

// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the loader base that the copied GDT adapter internals extend and report to.
package com.bytedance.msdk.adapter.gdt.base.utils;

import java.util.function.Function;

/** Reads GroMore's loosely typed values. */
public final class MediationValueUtil {
    private MediationValueUtil() {
    }

    /** The value as [type], or [defaultValue] when it is null or of another type. */
    public static <T> T objectValue(Object value, Class<T> type, T defaultValue) {
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /** The value as a function, or null. */
    @SuppressWarnings("unchecked")
    public static Function<Object, Object> covertToFunction(Object value) {
        return value instanceof Function ? (Function<Object, Object>) value : null;
    }

    /** The default value of [type]: false, 0 of its number kind, or null. */
    public static Object checkClassType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) return false;
        if (type == int.class || type == Integer.class) return 0;
        if (type == long.class || type == Long.class) return 0L;
        if (type == float.class || type == Float.class) return 0f;
        if (type == double.class || type == Double.class) return 0d;
        return null;
    }
}

// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: reads GroMore's loosely typed values.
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
}

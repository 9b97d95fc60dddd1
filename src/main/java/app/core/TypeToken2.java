/*
 * Captures the type argument of a concrete subclass, for example List<String> from new
 * TypeToken2<List<String>>(){}, and keeps the shared instance from typeCache.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypeToken2 {
    // Interns types so that equal types share a single instance.
    public static final ConcurrentHashMap typeCache = new ConcurrentHashMap<>(16, 0.75F, 1);
    public final Type type;

    static {
        // Runs once when the class loads, creating a TypeTokenWarmup and reading its type.
        new TypeTokenWarmup().getType();
    }

    public TypeToken2() {
        // The direct superclass must be parameterized. A raw subclass fails this cast with
        // ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ConcurrentHashMap map = typeCache;
        Type cached = (Type) map.get(type);
        if (cached == null) {
            // putIfAbsent followed by a re-read makes racing constructors all keep the first
            // instance stored.
            map.putIfAbsent(type, type);
            cached = (Type) map.get(type);
        }
        this.type = cached;
    }

    /**
     * Applies the same interning to an already built ParameterizedTypeImpl.
     */
    public static Type resolveType(ParameterizedTypeImpl parameterizedType) {
        ConcurrentHashMap map = typeCache;
        Type type = (Type) map.get(parameterizedType);
        if (type == null) {
            map.putIfAbsent(parameterizedType, parameterizedType);
            type = (Type) map.get(parameterizedType);
        }
        return type;
    }

    public Type getType() {
        return this.type;
    }
}

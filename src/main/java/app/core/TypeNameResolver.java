/*
 * Stateless singleton that maps the third argument to a JSON type name, ignoring the context and
 * the second argument. The checks run in order: null gives "null", collections give "array",
 * numbers give "number", booleans give "boolean", and strings, UUIDs and enums give "string".
 * Anything else, including maps and Java arrays, falls through to "object".
 */
package app.core;

import java.util.Collection;
import java.util.UUID;

/**
 * 返回值对应的 JSON 类型名。
 */
public final class TypeNameResolver implements ThreeArgAction {
    public static final TypeNameResolver INSTANCE = new TypeNameResolver();

    @Override
    public final Object accept(EvalContext evalContext, Object obj, Object obj2) {
        if (obj2 == null) {
            return "null";
        }
        if (obj2 instanceof Collection) {
            return "array";
        }
        if (obj2 instanceof Number) {
            return "number";
        }
        if (obj2 instanceof Boolean) {
            return "boolean";
        }
        if (obj2 instanceof String) {
            return "string";
        }
        if (obj2 instanceof UUID) {
            return "string";
        }
        if (obj2 instanceof Enum) {
            return "string";
        }
        return "object";
    }
}

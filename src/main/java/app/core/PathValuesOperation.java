/*
 * Implements the JSONPath values step. A non-recursive instance returns the direct values of the
 * current reference. A recursive instance gathers values through the context's collectValues into
 * a fresh list.
 */
package app.core;

import com.alibaba.fastjson.JSONPathException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class PathValuesOperation implements ThreeArgAction {
    public final boolean recursive;
    /**
     * VALUES reads one level; DEEP_VALUES and RECURSIVE_VALUES are both recursive and so behave
     * identically.
     */
    public static final PathValuesOperation VALUES = new PathValuesOperation(false);
    public static final PathValuesOperation DEEP_VALUES = new PathValuesOperation(true);
    public static final PathValuesOperation RECURSIVE_VALUES = new PathValuesOperation(true);

    @Override
    public final Object accept(Target context, Object currentObject, Object currentRef) {
        if (!this.recursive) {
            Collection values;
            // A null reference yields null rather than an empty collection.
            if (currentRef == null) {
                values = null;
            } else {
                // A registered property accessor takes precedence over the Map and Collection
                // checks, so a bean type that is also a Map is read through its accessor.
                PropertyAccessor accessor = context.getPropertyAccessor(currentRef.getClass());
                if (accessor != null) {
                    try {
                        values = accessor.getValues(currentRef);
                    } catch (Exception e) {
                        // Accessor failures are rethrown as JSONPathException carrying the path,
                        // so the caller sees which expression failed.
                        throw new JSONPathException("jsonpath error, path " + context.path, e, 0);
                    }
                } else if (currentRef instanceof Map) {
                    // The map's values view is returned directly rather than copied.
                    values = ((Map) currentRef).values();
                } else {
                    if (!(currentRef instanceof Collection)) {
                        // Scalars and other unsupported types cannot yield values and are
                        // rejected.
                        throw new UnsupportedOperationException();
                    }
                    values = (Collection) currentRef;
                }
            }
            return values;
        }
        ArrayList collected = new ArrayList<>();
        context.collectValues(currentRef, collected);
        return collected;
    }

    public PathValuesOperation(boolean recursive) {
        this.recursive = recursive;
    }
}

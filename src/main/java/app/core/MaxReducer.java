/*
 * Returns the largest non-null element of a collection argument as ranked by EvalContext.compare.
 * It returns null when the collection is empty or all null, and throws
 * UnsupportedOperationException for any argument that is not a collection.
 */
package app.core;

import java.util.Collection;

public final class MaxReducer implements ThreeArgAction {
    public static final MaxReducer INSTANCE = new MaxReducer();

    @Override
    public final Object accept(EvalContext ctx, Object nodes, Object args) {
        Object result = null;
        if (args instanceof Collection) {
            for (Object arg : (Collection) args) {
                // The strict greater-than keeps the first of several equal maxima.
                if (arg != null && (result == null || EvalContext.compare(arg, result) > 0)) {
                    result = arg;
                }
            }
            return result;
        }
        throw new UnsupportedOperationException();
    }
}

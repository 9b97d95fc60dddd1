/*
 * Static helpers. One rejects a negative index as overflow, and the other rethrows an
 * AbortFlowException unless it belongs to the given owner.
 */
package app.core;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class FlowUtils {
    public static final int checkIndexOverflow(int i) {
        // An int counter that is incremented past Integer.MAX_VALUE wraps to a negative value, and
        // such a value is reported as overflow here.
        if (i >= 0) {
            return i;
        }
        throw new ArithmeticException("Index overflow has happened");
    }

    public static final void checkOwnership(AbortFlowException exception, FlowReceiver owner) {
        // Identity comparison: only the same owner object lets the exception be swallowed, and any
        // other owner makes it propagate.
        if (exception.owner != owner) {
            throw exception;
        }
    }
}

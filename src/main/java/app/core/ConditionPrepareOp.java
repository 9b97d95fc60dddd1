/*
 * A lock-free node operation whose prepare step succeeds only while a supplied condition holds.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.internal.u11c8;

public final class ConditionPrepareOp extends AtomicNodeOp {
    final Function0<Boolean> condition;

    public ConditionPrepareOp(u11c8 queue, Function0<Boolean> function0) {
        super(queue);
        this.condition = function0;
    }

    @Override
    public Object prepare(Object affected) {
        return prepare((u11c8) affected);
    }

    public Object prepare(u11c8 affected) {
        // The condition is evaluated again on every prepare call; true yields null, otherwise the
        // CONDITION_FALSE marker from LockFreeSymbols.
        if ((Boolean) this.condition.invoke()) {
            return null;
        }
        return LockFreeSymbols.getCONDITION_FALSE();
    }
}

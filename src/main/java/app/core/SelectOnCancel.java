/*
 * Job completion handler that hands the outer job's final state to a select via trySelect. A
 * cancelled state (CancellableBase) is passed as is, any other state is first unwrapped by
 * JobStates.unboxState, and the Throwable argument is ignored.
 */
package app.core;

import kotlin.Unit;

public final class SelectOnCancel extends JobDisposableNode {
    private final CancellableContinuation select;
    final kotlinx.coroutines.ue0a outer;

    public SelectOnCancel(kotlinx.coroutines.ue0a ue0a, CancellableContinuation cancellableContinuation) {
        this.outer = ue0a;
        this.select = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(Throwable th) {
        Object state = this.outer.getState$kotlinx_coroutines_core();
        if (!(state instanceof CancellableBase)) {
            state = JobStates.unboxState(state);
        }
        this.select.trySelect(this.outer, state);
    }
}

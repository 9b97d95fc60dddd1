/*
 * Completion handler for a job that cancels the wrapped future without interrupting its thread
 * when the job ends with a cause. A null cause leaves the future running.
 */
package app.core;

import kotlin.Unit;

import java.util.concurrent.Future;

public final class FutureCancelCallback extends JobDisposableNode {
    private final Future<?> future;

    @Override
    public Object invoke(Object cause) {
        // The generic Function1 entry point casts its argument and delegates, returning Unit to
        // satisfy the function type.
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        if (cause != null) future.cancel(false);
    }

    public FutureCancelCallback(Future<?> future) {
        this.future = future;
    }
}

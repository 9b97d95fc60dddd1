/*
 * Cancellation state for a continuation with a flag that can be set only once. When no cause is
 * given it builds a CancellationException naming the continuation.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeState extends CancellableBase {

    private static final AtomicIntegerFieldUpdater _resumed$FU;
    private volatile int _resumed = 0;

    static {
        _resumed$FU = AtomicIntegerFieldUpdater.newUpdater(ResumeState.class, "_resumed");
    }

    public ResumeState(Continuation continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }

    public final boolean makeResumed() {
        // Atomically moves _resumed from 0 to 1, so only the first caller gets true and every
        // later call returns false.
        return ResumeState._resumed$FU.compareAndSet(this, 0, 1);
    }

}

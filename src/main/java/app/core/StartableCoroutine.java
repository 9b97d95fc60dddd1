/*
 * Job that runs a coroutine body. The constructor prepares a continuation from the body and this
 * job, and onStart passes that continuation to startCoroutineCancellable along with this job.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class StartableCoroutine extends ExceptionHandlingJob {
    private final Continuation continuation;

    public StartableCoroutine(ContextElement2 context, Function2<? super ScopeHandle, ? super Continuation, ? extends Object> function) {
        super(context, false);
        continuation = DebugTracer.createCoroutine(function, this, this);
    }

    @Override
    public void onStart() {
        CancellableStarter.startCoroutineCancellable(continuation, this);
    }
}

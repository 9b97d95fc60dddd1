/*
 * Wraps a Kotlin Function1 so that it runs at most once, even across threads. The volatile
 * _invoked flag starts at 0, and the static AtomicIntegerFieldUpdater moves it to 1 with
 * compare-and-set, so exactly one caller wins and forwards its Throwable.
 */
package app.core;

import kotlin.Unit;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

public final class OnceCompletionHandler extends ChildHandlerBase {
    private final Function1<Throwable, Unit> handler;
    private volatile int _invoked = 0;

    private static final AtomicIntegerFieldUpdater _invoked$FU =
            AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked");

    public OnceCompletionHandler(Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    // The handler runs only on the first call.
    @Override
    public void invoke(Throwable t) {
        if (_invoked$FU.compareAndSet(this, 0, 1)) {
            handler.invoke(t);
        }
    }

    @Override
    public Object invoke(Object value) {
        // The generic entry point casts its argument to Throwable, so any other value throws
        // ClassCastException; it always returns Unit.
        invoke((Throwable) value);
        return Unit.INSTANCE;
    }
}

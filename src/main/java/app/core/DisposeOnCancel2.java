/*
 * Callback node that disposes its handle each time it is invoked, whatever the cause. The Object
 * overload casts the cause, delegates, and returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class DisposeOnCancel2 extends JobDisposableNode {
    private final Disposable2 handle;

    @Override
    public Object invoke(Object cause) {
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        this.handle.dispose();
    }

    public DisposeOnCancel2(Disposable2 handle) {
        this.handle = handle;
    }
}

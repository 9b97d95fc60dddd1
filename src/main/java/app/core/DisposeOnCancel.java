/*
 * Completion handler that disposes the wrapped handle each time it is invoked, whatever the cause,
 * including null.
 */
package app.core;

import kotlin.Unit;

public final class DisposeOnCancel extends AbstractAdBase {
    private final Disposable2 handle;

    public DisposeOnCancel(Disposable2 disposableHandle) {
        this.handle = disposableHandle;
    }

    @Override
    public void invoke(Throwable cause) {
        this.handle.dispose();
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + this.handle + ']';
    }

    /**
     * The generic entry point casts its argument to Throwable and returns Unit, so the handler can
     * serve as a Kotlin function.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}

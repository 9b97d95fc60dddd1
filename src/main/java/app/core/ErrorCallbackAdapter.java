/*
 * Adapts a Kotlin Function1 that takes a Throwable into a JobDisposableNode. The untyped invoke
 * casts its argument and forwards it to the typed one. That typed invoke hands it to the stored
 * handler.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class ErrorCallbackAdapter extends JobDisposableNode {
    private final Function1<Throwable, Unit> handler;

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a Throwable fails here with a ClassCastException. The caller
        // always gets Unit.INSTANCE back.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        this.handler.invoke(th);
    }

    public ErrorCallbackAdapter(Function1<? super Throwable, Unit> function1) {
        this.handler = (Function1<Throwable, Unit>) function1;
    }
}

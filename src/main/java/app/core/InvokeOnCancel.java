/*
 * Adapts a Kotlin function of a Throwable to the base class's invoke contract: the untyped invoke
 * casts its argument, forwards it to the wrapped handler and returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class InvokeOnCancel extends AbstractAdBase {
    private final Function1<Throwable, Unit> handler;

    @Override
    public Object invoke(Object cause) {
        // An argument that is not a Throwable throws ClassCastException here.
        this.invoke((Throwable)cause);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        this.handler.invoke(cause);
    }

    public InvokeOnCancel(Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugUtils.getClassSimpleName(this.handler) + '@' + DebugUtils.getHexAddress(this) + ']';
    }

}

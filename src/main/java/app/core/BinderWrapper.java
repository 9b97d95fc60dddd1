/*
 * Adapts a raw IBinder to RemoteService3 by returning the wrapped binder unchanged from asBinder.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper implements RemoteService3 {
    public final IBinder binder;

    public BinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

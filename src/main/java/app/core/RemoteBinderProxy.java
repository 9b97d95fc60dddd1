/*
 * Wraps a binder so it can be used as RemoteInterface2. asBinder returns that same binder, and the
 * class defines no transactions.
 */
package app.core;

import android.os.IBinder;

public final class RemoteBinderProxy implements RemoteInterface2 {
    public RemoteBinderProxy(IBinder binder) {
        this.remote = binder;
    }

    public final IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}

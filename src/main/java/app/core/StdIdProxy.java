/*
 * Wraps a remote IBinder as an IOpenIdBinderInterface; asBinder returns that same binder, and
 * callers transact on remote directly.
 */
package app.core;

import android.os.IBinder;

public final class StdIdProxy implements IOpenIdBinderInterface {
    public final IBinder remote;

    public StdIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}

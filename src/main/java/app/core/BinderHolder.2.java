package app.core;

import android.os.IBinder;

/**
 * asBinder returns whatever remote holds, which is null until it is set.
 */
public final class BinderHolder implements RemoteService4 {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

package app.core;

import android.os.IBinder;

/**
 * Returns whatever binder was last assigned, which is null until the field is set. It serves both
 * binder interfaces of the OAID services (ServiceInterface2 and RemoteService4).
 */
public final class BinderHolder implements ServiceInterface2, RemoteService4 {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}

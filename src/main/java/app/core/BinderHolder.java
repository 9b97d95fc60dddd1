package app.core;

import android.os.IBinder;

/**
 * Returns whatever binder was last assigned, which is null until the field is set.
 */
public final class BinderHolder implements ServiceInterface2 {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}

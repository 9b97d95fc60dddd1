/*
 * Keeps an IBinder in a mutable public field and returns it from asBinder.
 */
package app.core;

import android.os.IBinder;

public final class RemoteBinderHolder2 implements OaidAidlInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

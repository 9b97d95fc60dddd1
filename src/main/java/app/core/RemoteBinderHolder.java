/*
 * asBinder returns whatever binder is stored in remote, which stays null until it is assigned.
 */
package app.core;

import android.os.IBinder;

public final class RemoteBinderHolder implements ServiceInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

/*
 * Turns an IBinder into an interface object and performs a remote call that may throw
 * RemoteException.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderAdapter {
    Object asInterface(IBinder iBinder);

    Object transactRemote(Object obj) throws RemoteException;
}

/*
 * Reads an OAID string through a service binder, with remote failures surfacing as
 * RemoteException.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public interface OaidProvider {

    String getOaid2(IBinder iBinder) throws RemoteException;
}

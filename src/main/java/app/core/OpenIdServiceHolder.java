package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The HeyTap OpenID service connection that HeytapOpenIdProvider shares process-wide: whether the
 * service package is installed, the bound binder, and the lock a binding thread waits on.
 */
public final class OpenIdServiceHolder {
    public static final OpenIdServiceHolder instance = new OpenIdServiceHolder();
    public static volatile boolean installed;
    public static volatile boolean ready;

    public volatile IBinder service;
    public final Object waitLock = new Object();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            synchronized (waitLock) {
                waitLock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /** The OUID read from the bound service for this app's package and signature. */
    public String readOaid(Context context) throws RemoteException {
        return new HeytapOaidProvider2(context).getOaidFromBinder(service);
    }
}

/*
 * Gets the OAID from the "qikuid" system service through a raw Binder call. supported() and doGet
 * share fetchBinder, which looks the service up once behind a lock and caches either the binder or
 * a failure flag in volatile fields. doGet reports each outcome through the callback, except when
 * context or callback is null.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.lang.reflect.Method;

public final class QikuOaidProvider implements IOAID {

    public final Context context;
    public final Object binderLock = new Object();
    public volatile IBinder qikuBinder;
    public volatile boolean binderUnavailable;

    public QikuOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean supported() {
        Context ctx = this.context;
        if (ctx == null) {
            return false;
        }
        return fetchBinder() != null;
    }

    @Override
    public void doGet(IGetter callback) {
        Context ctx = this.context;
        // Returns without calling back, so a null callback or context yields no result and no
        // error.
        if (ctx == null || callback == null) {
            return;
        }
        IBinder binder = fetchBinder();
        if (binder == null) {
            callback.onOAIDGetError(new OAIDException("QiKU service (qikuid) not available"));
            return;
        }
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid;
            try {
                // Transaction code 6 with an empty request parcel; flag 0 makes a blocking call
                // that waits for the reply.
                boolean ok = binder.transact(6, data, reply, 0);
                if (!ok) {
                    // This RemoteException is caught below and reaches onOAIDGetError.
                    throw new RemoteException("transact(TRANSACTION_getOAID) returned false");
                }
                // readException comes first because the reply carries the remote status before the
                // string.
                reply.readException();
                oaid = reply.readString();
            } finally {
                // Both parcels are recycled even when the call throws.
                data.recycle();
                reply.recycle();
            }
            // An empty or null ID counts as an error, not a success.
            if (oaid == null || oaid.isEmpty()) {
                callback.onOAIDGetError(new OAIDException("QiKU OAID is null or empty"));
                return;
            }
            callback.onOAIDGetComplete(oaid);
        } catch (Throwable t) {
            // Fatal throwables are rethrown. Other non-Exception throwables are wrapped in
            // OAIDException so they still reach onOAIDGetError.
            ErrorReporter.rethrowIfFatal(t);
            Exception e = (t instanceof Exception) ? (Exception) t : new OAIDException(t);
            callback.onOAIDGetError(e);
        }
    }

    // Looks up the "qikuid" system service once; a failed lookup is remembered.
    public IBinder fetchBinder() {
        // Reads the volatile fields without locking first, then checks them again inside the lock,
        // so concurrent callers do only one lookup.
        if (this.qikuBinder != null) {
            return this.qikuBinder;
        }
        if (this.binderUnavailable) {
            return null;
        }
        synchronized (this.binderLock) {
            if (this.qikuBinder != null) {
                return this.qikuBinder;
            }
            if (this.binderUnavailable) {
                return null;
            }
            try {
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method getService = serviceManager.getDeclaredMethod("getService", String.class);
                // If getService returns null, neither field is set, so the lookup runs again on
                // the next call.
                this.qikuBinder = (IBinder) getService.invoke(null, "qikuid");
                return this.qikuBinder;
            } catch (Throwable t) {
                ErrorReporter.rethrowIfFatal(t);
                // After any non-fatal failure the flag is set, and every later call returns null
                // without retrying.
                this.binderUnavailable = true;
                return null;
            }
        }
    }
}

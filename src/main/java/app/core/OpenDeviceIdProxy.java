/*
 * A client-side Binder proxy for a remote device-identifier service. Each call writes the
 * service's interface token, makes a blocking transact with a fixed transaction code, and rethrows
 * any exception the remote side reported. It then reads the reply. Both Parcels are always
 * recycled in finally, and failures are rethrown unchanged through a generic helper.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class OpenDeviceIdProxy implements RemoteInterface {
    public final IBinder remote;

    public OpenDeviceIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getOaid() {
        try {
            IBinder iBinder = this.remote;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String string;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // Transaction code 1 returns a string; flag 0 makes this a normal synchronous call
                // that waits for the reply.
                iBinder.transact(1, data, reply, 0);
                // readException rethrows an exception the remote side wrote before the result, so
                // no string is read in that case.
                reply.readException();
                string = reply.readString();
                return string;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final boolean isAdTrackingLimited() {
        try {
            IBinder iBinder = this.remote;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                boolean valid1 = false;
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // Transaction code 2 returns an int.
                iBinder.transact(2, data, reply, 0);
                reply.readException();
                int valid = reply.readInt();
                // Any non-zero value means true.
                if (0 != valid) {
                    valid1 = true;
                }
                return valid1;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable, checked or not, reaches the
        // caller as is; the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}

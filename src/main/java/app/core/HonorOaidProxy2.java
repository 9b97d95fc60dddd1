/*
 * Client stub for a binder service that reports an advertising identifier. Each call obtains data
 * and reply parcels, writes the interface token, and transacts a code: 1 for the ID string, 2 for
 * the tracking-limit flag. It then rethrows any exception the service wrote, reads the result, and
 * recycles both parcels in finally. Failures, including checked ones, surface unchecked through
 * sneakyThrow.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class HonorOaidProxy2 implements RemoteService2 {
    public HonorOaidProxy2(IBinder binder) {
        this.remote = binder;
    }

    public final IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getOAID() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hihonor.openid.IDidAidlInterface");
                this.remote.transact(1, data, reply, 0);
                // Raises an exception the service wrote to the reply before the result is read.
                reply.readException();
                return reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only lets the method end without a
            // return value.
            throw sneakyThrow(t);
        }
    }

    public final boolean isTrackLimited() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hihonor.openid.IDidAidlInterface");
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero int counts as limited.
                return reply.readInt() != 0;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

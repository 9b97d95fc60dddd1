package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The step service's interface over a binder of another process (see SportStepStub's codes). */
public final class SportStepProxy implements IRemoteService {
    private static final String DESCRIPTOR = "com.fenriza.step.lib.ISportStepInterface";
    public IBinder mService;

    @Override
    public IBinder asBinder() {
        return mService;
    }

    @Override
    public int getApiVersion() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mService.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            return -1;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String callRemote(int count, String today) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(today);
            data.writeInt(count);
            mService.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

/*
 * A Binder proxy that reads a device id string from a remote service through the IBinder stored in
 * remote.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 三星设备 ID 服务代理
 */
public final class SamsungDeviceIdProxy implements SamsungDeviceIdService {

    public IBinder remote;

    /**
     * Writes only the interface token and calls transaction 1 synchronously. readException
     * rethrows any remote failure before the reply string is read. remote must be assigned first,
     * or transact throws a NullPointerException.
     */
    public final String readDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

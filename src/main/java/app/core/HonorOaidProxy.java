/*
 * A client-side Binder proxy that hands a callback binder to a remote OAID service in a single
 * transaction.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 荣耀 OAID 服务代理
 * 通过 Binder 直接与相关服务交互
 */
public final class HonorOaidProxy implements IInterface {

    public final IBinder binder;

    public HonorOaidProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Writes the interface token and then the callback as a strong binder, and issues transaction
     * code 2 synchronously with flags 0. readException rethrows any remote failure, and both
     * parcels are recycled even when an exception is thrown.
     */
    public void registerCallback(OaidCallbackStub callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

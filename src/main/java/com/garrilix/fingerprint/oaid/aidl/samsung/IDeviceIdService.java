package com.garrilix.fingerprint.oaid.aidl.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Samsung device-id service (com.samsung.android.deviceidservice.IDeviceIdService): transactions getOAID 1. */
public interface IDeviceIdService extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        /** The binder's own IDeviceIdService when it is local, else a proxy over it; null for a null binder. */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IDeviceIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}

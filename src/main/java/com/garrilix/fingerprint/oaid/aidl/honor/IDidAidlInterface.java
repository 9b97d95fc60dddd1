package com.garrilix.fingerprint.oaid.aidl.honor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Honor open-id service (com.hihonor.openid.IDidAidlInterface): transactions getOAID 1, isLimitAdTrackingEnabled 2. */
public interface IDidAidlInterface extends IInterface {

    String getOAID() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    abstract class Stub extends Binder implements IDidAidlInterface {
        static final String DESCRIPTOR = "com.hihonor.openid.IDidAidlInterface";

        /** The binder's own IDidAidlInterface when it is local, else a proxy over it; null for a null binder. */
        public static IDidAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDidAidlInterface) {
                return (IDidAidlInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IDidAidlInterface {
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
            @Override
            public boolean isLimitAdTrackingEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}

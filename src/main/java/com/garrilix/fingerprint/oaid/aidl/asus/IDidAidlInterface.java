package com.garrilix.fingerprint.oaid.aidl.asus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Asus supplementary device-id service (com.asus.msa.SupplementaryDID.IDidAidlInterface): transactions isSupport 1, getOAID 3. */
public interface IDidAidlInterface extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDidAidlInterface {
        static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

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
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, data, reply, 0);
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

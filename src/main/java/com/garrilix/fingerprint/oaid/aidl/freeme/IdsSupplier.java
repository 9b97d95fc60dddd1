package com.garrilix.fingerprint.oaid.aidl.freeme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Freeme id supplier service (com.android.creator.IdsSupplier): transactions getOAID 3. */
public interface IdsSupplier extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {
        static final String DESCRIPTOR = "com.android.creator.IdsSupplier";

        /** The binder's own IdsSupplier when it is local, else a proxy over it; null for a null binder. */
        public static IdsSupplier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IdsSupplier) {
                return (IdsSupplier) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IdsSupplier {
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

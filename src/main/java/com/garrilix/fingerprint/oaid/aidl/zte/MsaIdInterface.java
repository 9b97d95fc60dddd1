package com.garrilix.fingerprint.oaid.aidl.zte;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the MSA (ZTE and others) id service (com.bun.lib.MsaIdInterface): transactions getOAID 1. */
public interface MsaIdInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements MsaIdInterface {
        static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";

        /** The binder's own MsaIdInterface when it is local, else a proxy over it; null for a null binder. */
        public static MsaIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MsaIdInterface) {
                return (MsaIdInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements MsaIdInterface {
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

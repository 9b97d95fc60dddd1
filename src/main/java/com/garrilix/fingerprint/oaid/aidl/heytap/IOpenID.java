package com.garrilix.fingerprint.oaid.aidl.heytap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the Heytap open-id service (com.heytap.openid.IOpenID): transaction 1 answers an id of the asked type. */
public interface IOpenID extends IInterface {

    String getSerID(String packageName, String signature, String type) throws RemoteException;

    abstract class Stub extends Binder implements IOpenID {
        static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

        /** The binder's own IOpenID when it is local, else a proxy over it; null for a null binder. */
        public static IOpenID asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOpenID) {
                return (IOpenID) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IOpenID {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getSerID(String packageName, String signature, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(type);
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

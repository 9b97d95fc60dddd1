package com.garrilix.fingerprint.oaid.aidl.honor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Callback the Honor OAID service answers through (com.hihonor.cloudservice.oaid.IOAIDCallBack): code 1 onResult, code 2 onBundleResult. */
public interface IOAIDCallBack extends IInterface {

    void onResult(int code, long ts, boolean isLimit, float threshold, double latency, String oaid) throws RemoteException;

    void onBundleResult(int code, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IOAIDCallBack {
        static final String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    long ts = data.readLong();
                    boolean isLimit = data.readInt() != 0;
                    float threshold = data.readFloat();
                    double latency = data.readDouble();
                    onResult(resultCode, ts, isLimit, threshold, latency, data.readString());
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    onBundleResult(resultCode, data.readBundle(getClass().getClassLoader()));
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

/*
 * Reads a device identifier from the com.zui.deviceidservice service over Binder. The first call
 * with a non-null context binds to DeviceidService once and records whether binding succeeded;
 * later calls reuse that result. Each call asks the service whether the id is supported
 * (transaction 3) and, if so, reads it as a string (transaction 1). It returns null for a null
 * context, a failed bind, a helper with no service binder yet, an unsupported answer or a failed
 * remote call.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

public final class ZuiDeviceIdProvider implements OaidSource {

    /**
     * Result of bindService; once false, every call returns null and the bind is never retried.
     */
    public boolean bound;

    public ModuleDependencies helper;

    public boolean initialized;

    @Override
    public final String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!this.initialized) {
            this.helper = new ModuleDependencies();
            ModuleDependencies newHelper = this.helper;
            newHelper.context = context;
            newHelper.connection = new IdServiceConnection(newHelper);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE.
            this.bound = newHelper.context.bindService(intent, newHelper.connection, 1);
            this.initialized = true;
        }
        if (this.bound) {
            ModuleDependencies statusHelper = this.helper;
            boolean supported = false;
            try {
                if (statusHelper.service == null) {
                    return null;
                }
                BinderWrapper3 binder = (BinderWrapper3) statusHelper.service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction 3 asks whether the service can provide the id.
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    binder.remote.transact(3, data, reply, 0);
                    // readException raises any error the service wrote into the reply; only
                    // RemoteException is caught below.
                    reply.readException();
                    supported = reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
            }
            if (supported) {
                ModuleDependencies idHelper = this.helper;
                String id = null;
                if (idHelper.context == null) {
                    throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
                }
                try {
                    if (idHelper.service != null) {
                        BinderWrapper3 idBinder = (BinderWrapper3) idHelper.service;
                        Parcel idData = Parcel.obtain();
                        Parcel idReply = Parcel.obtain();
                        try {
                            idData.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            idBinder.remote.transact(1, idData, idReply, 0);
                            idReply.readException();
                            id = idReply.readString();
                        } finally {
                            idReply.recycle();
                            idData.recycle();
                        }
                    }
                } catch (RemoteException e2) {
                }
                // id stays null when the helper has no service binder or the call fails.
                return id;
            }
        }
        return null;
    }
}

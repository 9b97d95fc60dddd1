/*
 * Gets a device identifier from a system identity service by binding to a fixed component through
 * an intent, and reads an open ID string from the binder it returns. supported checks whether that
 * component resolves, doGet starts the bind with a callback adapter, and readOuid makes a raw
 * Binder transaction on the service. doGet returns and supported gives false when no context is
 * stored. readOuid sends the two caller strings plus the literal OUID as arguments and returns the
 * reply string.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

public final class OplusIdGetter extends HeytapOaidProvider {
    /**
     * Captures the inherited context field right after the superclass constructor runs, so it
     * holds whatever that constructor stored.
     */
    public final Context context2 = this.context;

    public OplusIdGetter(Context context) {
        super(context);
    }

    @Override
    public final void doGet(IGetter getter) {
        // Without a context or a getter this does nothing, and the getter is never called.
        if (this.context2 == null || getter == null) {
            return;
        }
        Intent intent = new Intent("action.com.oplus.stdid.ID_SERVICE");
        intent.setComponent(new ComponentName("com.coloros.mcs", "com.oplus.stdid.IdentifyService"));
        new OaidServiceConnection2(this.context2, getter, new CallbackAdapter(this, 10)).bindOaidService(intent);
    }

    @Override
    public final boolean supported() {
        Context context = this.context2;
        if (context == null) {
            return false;
        }
        try {
            // The service counts as supported only when the package manager resolves at least one
            // service for the same action and component that doGet binds. Any exception is logged
            // and treated as unsupported.
            return !context.getPackageManager().queryIntentServices(new Intent("action.com.oplus.stdid.ID_SERVICE").setComponent(new ComponentName("com.coloros.mcs", "com.oplus.stdid.IdentifyService")), 0).isEmpty();
        } catch (Throwable e) {
            OAIDLog.print(e);
            return false;
        }
    }

    @Override
    public final String readOuid(IBinder binder, String first, String second) throws RemoteException {
        IOpenIdBinderInterface stdId;
        if (binder == null) {
            stdId = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.oplus.stdid.IStdID");
            // A local interface of the expected type is used directly; otherwise the binder is
            // wrapped in a StdIdProxy.
            stdId = (localInterface == null || !(localInterface instanceof IOpenIdBinderInterface)) ? new StdIdProxy(binder) : (IOpenIdBinderInterface) localInterface;
        }
        if (stdId == null) {
            throw new OAIDException("IStdID is null");
        }
        // The transaction below needs the proxy's remote binder, so the interface is expected to
        // be a StdIdProxy.
        StdIdProxy stdIdProxy = (StdIdProxy) stdId;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Arguments go in this order: the interface token, the two caller strings, then the
            // OUID label. Transaction code 1 with flags 0 makes a blocking call that waits for the
            // reply.
            data.writeInterfaceToken("com.oplus.stdid.IStdID");
            data.writeString(first);
            data.writeString(second);
            data.writeString("OUID");
            stdIdProxy.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side reported, before the result
            // string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in finally, even when the transaction throws.
            data.recycle();
            reply.recycle();
        }
    }
}

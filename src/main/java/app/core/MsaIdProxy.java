package app.core;

import android.os.IBinder;

/** Proxy over the raw binder of the MSA id service (com.bun.lib.MsaIdInterface); DeviceIdProvider2 transacts on its binder. */
public final class MsaIdProxy implements MsaIdInterface2 {
    public final IBinder binder;

    public MsaIdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

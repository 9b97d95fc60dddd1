package app.core;

import android.os.IBinder;

/** Proxy over the raw binder of the Lenovo / ZUI device-id service (com.zui.deviceidservice.IDeviceidInterface); DeviceIdProvider2 transacts on its binder. */
public final class ZuiIdProxy implements CameraDeviceBinder {
    public final IBinder binder;

    public ZuiIdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

package app.core;

import android.os.IInterface;

/** Binder interface type of the Samsung device-id service (com.samsung.android.deviceidservice.IDeviceIdService): its stub and its proxy, with nothing beyond IInterface's asBinder. */
public interface RemoteService3 extends IInterface {
}

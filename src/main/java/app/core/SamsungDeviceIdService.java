package app.core;

import android.os.IInterface;

/**
 * The binder interface of Samsung's device-id service, as its remote proxy (SamsungDeviceIdProxy)
 * implements it.
 */
public interface SamsungDeviceIdService extends IInterface {
}

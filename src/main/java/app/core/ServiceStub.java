/*
 * Abstract Binder that implements CameraDeviceBinder and exposes a zero stub code.
 */
package app.core;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements CameraDeviceBinder {
    public static final int STUB_CODE = 0;
}

package app.core;

import android.os.Binder;

/**
 * Binder base for services implementing OaidAidlInterface, with DEFAULT_FLAGS set to zero.
 */
public abstract class RemoteServiceStubCompat extends Binder implements OaidAidlInterface {
    public static final int DEFAULT_FLAGS = 0;
}

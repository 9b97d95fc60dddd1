package app.core;

import android.os.Binder;

/**
 * Binder base for services implementing UodisOaidInterface, with DEFAULT_FLAGS set to zero.
 */
public abstract class RemoteServiceStub2 extends Binder implements UodisOaidInterface {
    public static final int DEFAULT_FLAGS = 0;
}

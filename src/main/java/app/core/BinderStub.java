/*
 * Abstract Binder base that also implements RemoteInterface, with a transaction code constant of
 * 0.
 */
package app.core;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}

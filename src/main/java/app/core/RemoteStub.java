/*
 * Abstract Binder base that implements MsaIdInterface2, with a static constant set to zero.
 */
package app.core;

import android.os.Binder;

public abstract class RemoteStub extends Binder implements MsaIdInterface2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}

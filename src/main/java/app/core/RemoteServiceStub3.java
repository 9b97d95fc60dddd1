/*
 * Abstract Binder base for RemoteService3; its static block fixes FIRST_TRANSACTION at 0.
 */
package app.core;

import android.os.Binder;

public abstract class RemoteServiceStub3 extends Binder implements RemoteService3 {
    public static final int FIRST_TRANSACTION;

    static {
        FIRST_TRANSACTION = 0;
    }
}

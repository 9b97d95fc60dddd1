/*
 * Abstract Binder subclass implementing RemoteService5 that adds only the constant FIRST_CODE,
 * which is 0.
 */
package app.core;

import android.os.Binder;

public abstract class RemoteServiceStub extends Binder implements RemoteService5 {

    public static final int FIRST_CODE = 0;
}

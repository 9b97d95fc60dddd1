/*
 * Abstract Binder base for a remote service interface, with a code constant of 0.
 */
package app.core;

import android.os.Binder;

public abstract class StubBase extends Binder implements RemoteServiceInterface {
    public static final int BASE_CODE = 0;
}

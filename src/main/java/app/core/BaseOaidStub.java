/*
 * Abstract Binder base for a service interface, with a zero status constant.
 */
package app.core;

import android.os.Binder;

public abstract class BaseOaidStub extends Binder implements ServiceInterface2 {
    public static final int CODE_NONE;

    static {
        CODE_NONE = 0;
    }
}

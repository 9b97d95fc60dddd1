/*
 * Abstract Binder base that also implements IOaidInterface and defines STATUS_OK as zero.
 */
package app.core;

import android.os.Binder;

public abstract class BinderStub3 extends Binder implements IOaidInterface {

    public static final int STATUS_OK = 0;

}

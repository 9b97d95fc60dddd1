/*
 * A binder interface that adds nothing beyond the asBinder method of IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteInterface2 extends IInterface {
}

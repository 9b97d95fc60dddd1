/*
 * Binder interface adding nothing beyond IInterface's asBinder method.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService5 extends IInterface {
}

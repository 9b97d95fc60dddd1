/*
 * Interface extending android.os.IInterface that declares no methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService4 extends IInterface {
}

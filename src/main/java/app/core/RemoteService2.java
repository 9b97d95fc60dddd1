/*
 * Declares a binder interface with no methods beyond those of IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService2 extends IInterface
{
}

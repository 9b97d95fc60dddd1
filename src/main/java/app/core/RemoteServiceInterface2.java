/*
 * Marker interface that adds nothing to IInterface, which only requires asBinder.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}

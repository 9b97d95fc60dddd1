/*
 * Adds no members to Android's IInterface, which requires only asBinder.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}

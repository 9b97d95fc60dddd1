/*
 * Marker for Binder service interfaces; it adds nothing to IInterface.
 */
package app.core;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}

/*
 * A marker for Binder interfaces that adds no members beyond IInterface.
 */
package app.core;

import android.os.IInterface;

public interface ServiceInterface2 extends IInterface {
}

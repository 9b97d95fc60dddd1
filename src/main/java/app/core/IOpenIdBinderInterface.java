/*
 * Empty interface extending IInterface; it declares no methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface IOpenIdBinderInterface extends IInterface {
}

package app.core;

import android.os.IInterface;

/**
 * The binder interface of a device-id service, as its local stub (BinderStub3) and its remote proxy
 * (BinderWrapper3) implement it.
 */
public interface IOaidInterface extends IInterface {
}

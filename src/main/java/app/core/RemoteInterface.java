package app.core;

import android.os.IInterface;

/** Binder interface type of a vendor id service (its stub and its proxy), with nothing beyond IInterface's asBinder. */
public interface RemoteInterface extends IInterface {
}

package app.core;

import android.os.IInterface;

/** Binder interface type of the Freeme id supplier service (com.android.creator.IdsSupplier): its stub and its proxy, with nothing beyond IInterface's asBinder. */
public interface CreatorIdsInterface extends IInterface {
}

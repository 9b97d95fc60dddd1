package app.core;

import android.os.IInterface;

/** Binder interface type of the Asus supplementary device-id service (com.asus.msa.SupplementaryDID.IDidAidlInterface): its stub and its proxy, with nothing beyond IInterface's asBinder. */
public interface AsusDidInterface extends IInterface {
}

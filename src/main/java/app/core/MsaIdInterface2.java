package app.core;

import android.os.IInterface;

/** Binder interface type of the MSA id service (com.bun.lib.MsaIdInterface): its stub and its proxy, with nothing beyond IInterface's asBinder. */
public interface MsaIdInterface2 extends IInterface {
}

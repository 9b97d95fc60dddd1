package app.core;

import android.os.IInterface;

/**
 * The binder interface of the Uodis device-id service, as its local stub (RemoteServiceStub2)
 * implements it.
 */
public interface UodisOaidInterface extends IInterface {
}

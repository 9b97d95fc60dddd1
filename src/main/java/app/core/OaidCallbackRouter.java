/*
 * An IGetter adapter. In every mode, a successful OAID goes straight to the wrapped getter. On
 * error, the getter is handed to a further attempt on the HonorOaidProvider owner:
 * requestViaOpenIds in mode 0, and bindHonorService otherwise.
 */
package app.core;

import com.mivato.oaid.IGetter;

public final class OaidCallbackRouter implements IGetter {

    public final int mode;
    public final HonorOaidProvider owner;
    public final IGetter getter;

    public OaidCallbackRouter(HonorOaidProvider owner, IGetter getter, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.getter = getter;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        switch (mode) {
            case 0:
                getter.onOAIDGetComplete(oaid);
                break;
            default:
                getter.onOAIDGetComplete(oaid);
                break;
        }
    }

    @Override
    public void onOAIDGetError(Exception e) {
        switch (mode) {
            case 0:
                // The exception itself is dropped, and only the getter moves on, so the caller
                // sees whatever the next attempt reports.
                owner.requestViaOpenIds(getter);
                break;
            default:
                owner.bindHonorService(getter);
                break;
        }
    }
}

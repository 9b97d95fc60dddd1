/*
 * Bridges OAID lookup results to a BackgroundLoadTask. A blank identifier or a lookup error fails
 * the task through OAIDHelper.failRequest, while a usable identifier is delivered by posting an
 * SdkCallbackTask to OAIDHelper.mainHandler.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import com.mivato.oaid.IGetter;
import com.garrilix.fingerprint.oaid.OAIDHelper;

public final class OaidCallbackAdapter implements IGetter {
    public final BackgroundLoadTask callback;

    public OaidCallbackAdapter(BackgroundLoadTask backgroundLoadTask) {
        this.callback = backgroundLoadTask;
    }

    @Override // com.mivato.oaid.IGetter
    public final void onOAIDGetComplete(String str) {
        BackgroundLoadTask backgroundLoadTask = this.callback;
        if (OAIDHelper.isBlankOaid(str)) {
            OAIDHelper.failRequest(backgroundLoadTask, new OAIDException("OAID is invalid - user may have disabled ad tracking"));
        } else {
            // Success is delivered asynchronously on the handler's thread, not on the thread that
            // reported the OAID.
            OAIDHelper.mainHandler.post(new SdkCallbackTask(backgroundLoadTask, str, true));
        }
    }

    @Override // com.mivato.oaid.IGetter
    public final void onOAIDGetError(Exception exc) {
        OAIDHelper.failRequest(this.callback, exc);
    }
}

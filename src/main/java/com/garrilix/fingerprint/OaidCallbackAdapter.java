package com.garrilix.fingerprint;

import com.mivato.oaid.IGetter;

import app.core.OaidCallbackRunnable;

/**
 * Adapts {@link FingerprintSDK.OaidCallback} to {@link IGetter}.
 *
 * <p>Used by {@link FingerprintSDK#getOAID} when a new OAID request is started.</p>
 */
public final class OaidCallbackAdapter implements IGetter {
    public final FingerprintSDK.OaidCallback callback;

    public OaidCallbackAdapter(FingerprintSDK.OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onOAIDGetComplete(String oaid) {
        // runSafely keeps exceptions thrown by the user callback from reaching the OAID request
        // code.
        FingerprintSDK.runSafely(new OaidCallbackRunnable(callback, oaid, 3));
    }

    @Override
    public final void onOAIDGetError(Exception e) {
        // A null exception still yields a message. getMessage() itself may return null.
        String message = (e == null) ? "Unknown OAID error" : e.getMessage();
        FingerprintSDK.runSafely(new OaidCallbackRunnable(callback, message, 2));
    }
}

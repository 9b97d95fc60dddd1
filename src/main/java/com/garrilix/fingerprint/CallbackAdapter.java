package com.garrilix.fingerprint;

import core.ResultCallback;
import core.UploadResult;

/**
 * Adapts {@link FingerprintSDK.Callback} to {@link ResultCallback}.
 *
 * <p>Forwards the deviceId of the {@link UploadResult} to the public callback.
 * If deviceId is null, falls back to reportToken.</p>
 */
public final class CallbackAdapter implements ResultCallback {
    public final FingerprintSDK.Callback callback;

    public CallbackAdapter(FingerprintSDK.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(UploadResult result) {
        String deviceId = (String) result.deviceId;
        // Falls back only when deviceId is null; an empty deviceId is passed on as is. If both
        // values are null, onSuccess receives null.
        if (deviceId == null) {
            deviceId = (String) result.reportToken;
        }
        callback.onSuccess(deviceId);
    }

    @Override
    public final void onError(int code, String message) {
        callback.onError(code, message);
    }
}

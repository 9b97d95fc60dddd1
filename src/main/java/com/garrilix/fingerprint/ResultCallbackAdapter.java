/*
 * Copies each field of an internal upload result into a new public ReportResult and forwards it,
 * while errors pass through unchanged.
 */
package com.garrilix.fingerprint;

import core.ResultCallback;
import core.UploadResult;

/**
 * Adapts {@link FingerprintSDK.ResultCallback} (returns full ReportResult)
 * to the internal {@link ResultCallback} (returns raw UploadResult).
 */
public final class ResultCallbackAdapter implements ResultCallback {
    public final FingerprintSDK.ResultCallback callback;

    public ResultCallbackAdapter(FingerprintSDK.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(UploadResult result) {
        // A new ReportResult is built for each call. Unlike CallbackAdapter, there is no fallback
        // to reportToken, so a null deviceId stays null. Each cast throws ClassCastException if
        // the field holds another type.
        FingerprintSDK.ReportResult reportResult = new FingerprintSDK.ReportResult();
        reportResult.reportToken = (String) result.reportToken;
        reportResult.deviceId = (String) result.deviceId;
        reportResult.isNew = (Boolean) result.isNew;
        reportResult.confidence = (String) result.confidence;
        callback.onSuccess(reportResult);
    }

    @Override
    public final void onError(int code, String message) {
        callback.onError(code, message);
    }
}

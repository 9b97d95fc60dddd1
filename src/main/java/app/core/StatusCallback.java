package app.core;

/**
 * Each callback reports a number together with a label.
 */
public interface StatusCallback {
    void onProgress(int progressLevel, String statusLabel);

    void onFail(int errorCode, String errorLabel);
}

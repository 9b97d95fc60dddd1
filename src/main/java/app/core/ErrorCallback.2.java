package app.core;

/**
 * Reports the result of an operation as either failure or success.
 */
public interface ErrorCallback {
    void onFailed(boolean z, int i, String str);

    void onSuccess(Object obj, int i, String str);
}

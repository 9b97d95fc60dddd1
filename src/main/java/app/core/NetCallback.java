package app.core;

/** Result of one report request: the server's data and status, or whether it may be retried. */
public interface NetCallback {
    void onSuccess(Object data, int status);

    void onFailed(boolean needRetry, int status);
}

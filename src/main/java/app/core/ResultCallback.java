package app.core;

/** The result of a registry request: the payload with the server's status and message, or a failure. */
public interface ResultCallback {
    void onFailed(boolean show, int code, String message);

    void onSuccess(Object result, int code, String message);
}

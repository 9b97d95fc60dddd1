package core;

/** What the fingerprint collector hands back for one request: the server's answer, or an error code and message. */
public interface ResultCallback {
    void onResult(UploadResult result);

    void onError(int code, String message);
}

package app.core;

/** The result of a registry request (the first commit's {@link ErrorCallback}): the payload with the server's status and message, or a failure. */
public interface ResultCallback extends ErrorCallback {
}

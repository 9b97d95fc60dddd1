package com.mivato.oaid;

/**
 * Failure reported to {@link IGetter#onOAIDGetError(Exception)}.
 */
public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}

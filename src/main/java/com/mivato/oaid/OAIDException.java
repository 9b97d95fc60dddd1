package com.mivato.oaid;

/**
 * Failure reported to {@link IGetter#onOAIDGetError(Exception)}; unchecked, as the binder readers throw it
 * from methods that declare no exceptions.
 */
public class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}

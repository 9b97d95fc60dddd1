package com.prilarix.sdk.response.request;

public abstract class RequestException extends Exception {
    public RequestException(final String message) {
        super(message);
    }

    public RequestException(final String message, final int code) {
        super(message);
    }
}

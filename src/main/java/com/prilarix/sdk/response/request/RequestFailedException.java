package com.prilarix.sdk.response.request;

public final class RequestFailedException extends RequestException {
    public RequestFailedException(final int statusCode, final String message) {
        super(message, 0);
    }

    public RequestFailedException(final String message) {
        super(message, 0);
    }
}

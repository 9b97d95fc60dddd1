package com.garrilix.fingerprint;

import java.io.IOException;

import app.core.IdFormatter;

/** Thrown when a response exceeds the byte limit. */
public final class ResponseTooLargeException extends IOException {

    /**
     * maxBytes is the limit that was exceeded, not the size actually received.
     */
    public ResponseTooLargeException(int maxBytes) {
        super(IdFormatter.format("response exceeds ", maxBytes, " bytes"));
    }
}

package com.garrilix.common.network;

public final class AuthenticatedRetrofitExecutor$PayloadException extends Exception {
    final int code;

    public AuthenticatedRetrofitExecutor$PayloadException(int code, String message) {
        super(message);
        this.code = code;
    }
}

package com.garrilix.common.network;

public final class AuthenticatedRetrofitExecutor {
    public static final class PayloadException extends Exception {
        final int code;

        public PayloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}

package com.prilarix.sdk.core;

public final class LicenseRequest {
    public final PrilaRixBridge.LicenseCallback callback;
    public final boolean useSystemRoot;

    public LicenseRequest(final PrilaRixBridge.LicenseCallback callback,
                           final boolean useSystemRoot) {
        this.callback = callback;
        this.useSystemRoot = useSystemRoot;
    }
}

// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not served by any registry.
// Plain: the types the copied GroMore Kuaishou adapter internals name; nothing here loads an ad.
package com.kwad.sdk.api;

/** The SDK's entry: its version. */
public final class KsAdSDK {
    private KsAdSDK() {
    }

    public static String getSDKVersion() { return "1.0"; }
}

/*
 * Callable that returns the version string reported by KsAdSDK and falls back to "0.0" whenever
 * that call throws any Throwable, errors included.
 */
package app.core;

import com.kwad.sdk.api.KsAdSDK;

import java.util.concurrent.Callable;

public final class SdkVersionCallable implements Callable {
    public final SdkOwner owner;

    public SdkVersionCallable(SdkOwner sdkOwner) {
        this.owner = sdkOwner;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Dereferences owner, so a null owner fails with NullPointerException outside the try,
        // before the SDK is queried.
        this.owner.getClass();
        try {
            return KsAdSDK.getSDKVersion();
        } catch (Throwable unused) {
            return "0.0";
        }
    }
}

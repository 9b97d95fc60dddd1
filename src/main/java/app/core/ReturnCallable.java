/*
 * Callable that returns the ad's request id, read only when call runs.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ReturnCallable implements Callable {

    public final GdtNativeAd ad;

    public ReturnCallable(GdtNativeAd gdtNativeAd) {
        this.ad = gdtNativeAd;
    }

    @Override
    public final Object call() {
        return this.ad.getRequestId();
    }
}

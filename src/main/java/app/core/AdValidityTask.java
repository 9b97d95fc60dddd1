/*
 * Callable that reports, as an integer status, whether a container's loaded ad can still be shown,
 * so it can run on an executor.
 */
package app.core;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdValidityTask implements Callable<Integer> {

    public final AdContainer container;

    public AdValidityTask(AdContainer adContainer) {
        this.container = adContainer;
    }

    /** Returns 2 when the loaded ad is still usable, 4 otherwise. */
    @Override // java.util.concurrent.Callable
    public final Integer call() {
        AdContainer adContainer = this.container;
        LiteAbstractAD liteAbstractAD = adContainer.ad;
        // The null check comes first, so isValid is never called on a missing ad.
        return (liteAbstractAD == null || !liteAbstractAD.isValid() || adContainer.listener.hasNotifyFail()) ? 4 : 2;
    }
}

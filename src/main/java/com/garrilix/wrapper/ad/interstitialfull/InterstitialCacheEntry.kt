/*
 * Ties a loaded interstitial-full ad to the task that produced it. The ad is held weakly so it can
 * be collected. The entry's loadState can move from ACTIVE to EXPIRED once, through expire.
 */
package com.garrilix.wrapper.ad.interstitialfull

import app.core.ActiveInterFullTask
import app.core.JlInterstitialFullAd
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class InterstitialCacheEntry(
    ad: JlInterstitialFullAd,
    val sourceTask: ActiveInterFullTask,
) {
    val loadState = AtomicReference(InterFullAdHelper.CacheLoadState.ACTIVE)
    val adRef = WeakReference(ad)
    @Volatile var pendingRunnable: Runnable? = null

    // Only an active entry can expire.
    fun expire(): Boolean {
        // True only for the caller that makes the move; false in any other state.
        while (!loadState.compareAndSet(
                InterFullAdHelper.CacheLoadState.ACTIVE,
                InterFullAdHelper.CacheLoadState.EXPIRED,
            )
        ) {
            if (loadState.get() != InterFullAdHelper.CacheLoadState.ACTIVE) return false
        }
        return true
    }
}

package com.garrilix.wrapper.ad.interstitialfull

import app.core.ActiveInterFullTask
import app.core.AdCallback4
import app.core.AuctionBaseline
import app.core.JlInterstitialFullAd
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The load callback of a Mode 4 refresh probe: its result is what the probe did to the cache
 * (a [InterFullAdHelper.Mode4RefreshPublication]). Shown and failed both go through runOnce with
 * the same resultRef and doneFlag. Clicks are ignored.
 */
internal class Mode4RefreshProbeListener(
    private val placementId: String,
    private val cacheEntry: InterstitialCacheEntry,
    private val resultRef: Ref.ObjectRef<InterFullAdHelper.Mode4RefreshPublication?>,
    private val doneFlag: AtomicBoolean,
    private val onResult: (InterFullAdHelper.Mode4RefreshPublication?) -> Unit,
    private val onRetry: () -> Unit,
    private val sourceTask: ActiveInterFullTask,
    private val ad: JlInterstitialFullAd,
    private val callback: AuctionBaseline,
) : AdCallback4 {
    override fun onAdShown() {
        InterFullAdHelper.runOnce(
            resultRef,
            doneFlag,
            onResult,
            InterFullAdHelper.loadSuccessAction(placementId, cacheEntry, onRetry, sourceTask, ad, callback),
        )
    }

    override fun onAdClicked() = Unit

    override fun onAdFailed(exception: JlAdException) {
        // The exception is not passed on; the error action gets only placementId and the entry.
        InterFullAdHelper.runOnce(resultRef, doneFlag, onResult, InterFullAdHelper.loadErrorAction(placementId, cacheEntry))
    }
}

package com.garrilix.wrapper.ad.interstitialfull

import app.core.ActiveInterFullTask
import app.core.AdCallback4
import app.core.AuctionBaseline
import app.core.JlInterstitialFullAd
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Shown and failed both go through runOnce with the same resultRef and doneFlag. Clicks are
 * ignored.
 */
internal class Mode4RefreshProbeListener(
    private val placementId: String,
    private val cacheEntry: InterstitialCacheEntry,
    private val resultRef: Ref.ObjectRef<JlAdException?>,
    private val doneFlag: AtomicBoolean,
    private val onResult: (JlAdException?) -> Unit,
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
            loadSuccessAction(placementId, cacheEntry, onRetry, sourceTask, ad, callback),
        )
    }

    override fun onAdClicked() = Unit

    override fun onAdFailed(exception: JlAdException) {
        // The exception is not passed on; the error action gets only placementId and the entry.
        InterFullAdHelper.runOnce(resultRef, doneFlag, onResult, loadErrorAction(placementId, cacheEntry))
    }
}

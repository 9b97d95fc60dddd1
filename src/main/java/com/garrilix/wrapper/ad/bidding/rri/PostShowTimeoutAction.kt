/*
 * Handles a post-show timeout by calling RRIBiddingAdMgr.notifySessionFailureOnce with code -8,
 * its fixed message, NoOpAction as the follow-up and a PostShowStopObserver as the session report.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.LifecycleListener
import app.core.SerialTaskQueue

internal class PostShowTimeoutAction(
    private val callback: GromoreAdListener?,
    private val callbackArbiter: SerialTaskQueue,
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        // This report calls onStop, not onResult, unlike ShowTimeoutReport, which sends its code
        // through onResult.
        val reportFailure = PostShowStopObserver(sessionObserver)

        RRIBiddingAdMgr.notifySessionFailureOnce(
            callback, callbackArbiter, -8, "模式4广告展示后回调超时",
            afterCallback = NoOpAction, reportFailure = reportFailure,
        )
    }
}

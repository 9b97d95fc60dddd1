/*
 * Handles a show timeout by calling notifySessionFailureOnce with code -6, its fixed message,
 * NoOpAction as the follow-up and a ShowTimeoutReport as the session report.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.LifecycleListener
import app.core.SerialTaskQueue

internal class ShowTimeoutAction(
    private val callback: GromoreAdListener?,
    private val callbackArbiter: SerialTaskQueue,
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        // The report repeats -6 and the same message through onResult, whereas
        // PostShowTimeoutAction reports through onStop.
        val reportFailure = ShowTimeoutReport(sessionObserver)

        RRIBiddingAdMgr.notifySessionFailureOnce(
            callback, callbackArbiter, -6, "模式4广告回调超时",
            afterCallback = NoOpAction, reportFailure = reportFailure,
        )
    }
}

/*
 * Hard-codes -6 and the message that ShowTimeoutAction also passes to notifySessionFailureOnce;
 * changing one without the other makes the two reports disagree.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.LifecycleListener

internal class ShowTimeoutReport(
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        sessionObserver?.onResult(-6, "模式4广告回调超时", true)
    }
}

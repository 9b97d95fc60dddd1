/*
 * Calls only onStop, with no code or message; a null observer means nothing is sent.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.LifecycleListener

/** 展示后超时时通知会话观察者 `onStop`。 */
internal class PostShowStopObserver(
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        sessionObserver?.onStop()
    }
}

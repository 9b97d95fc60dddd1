/*
 * Creates a bidding selector from a reward ad ID and an interstitial full-screen ad ID, wraps the
 * caller's listener in a forwarder, then shows it on the activity.
 */
package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import app.core.AdCallbackForwarder
import app.core.AdListener2

/**
 * RI竞价选择器
 */
object RIBiddingAdLauncher {

    fun launchRewardBidding(
        rewardAdId: String,
        interFullAdId: String,
        activity: Activity,
        localExtras: Map<String, Any?>?,
        listener: AdListener2?,
        quickListener: AdListener2?
    ) {
        val selector = RIBiddingAd.create(rewardAdId, interFullAdId, localExtras).apply {
            this.listener = AdCallbackForwarder(listener, 0)
        }
        // The listener is assigned inside apply before show, so any callback raised while showing
        // can reach the forwarder.
        selector.show(activity)
    }

}

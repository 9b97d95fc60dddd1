/*
 * Builds a two-slot bidding reward ad from both ids and the options, attaches the listener, and
 * shows it on the activity.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import app.core.AdListener2
import app.core.BiddingErrorListener

object RRDualRewardLoader {
    @JvmStatic
    fun showDualRewardAd(
        rewardAdId1: String,
        rewardAdId2: String,
        activity: Activity,
        options: Map<String, Any?>?,
        listener: AdListener2?,
        beforeShowListener: AdListener2?
    ) {
        val biddingAd = RRBiddingAd.create(rewardAdId1, rewardAdId2, options)
        // The listener is set before show because the notifiers read owner.listener while showing.
        biddingAd.listener = BiddingErrorListener(listener, 0)
        biddingAd.show(activity)
    }
}

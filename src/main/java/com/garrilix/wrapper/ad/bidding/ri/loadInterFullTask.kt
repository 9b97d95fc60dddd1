package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity

/**
 * Always uses this ad's interFullAdId and localExtras; only the activity varies.
 */
private suspend fun RIBiddingAd.load全屏插屏广告Task(
    activity: Activity
) =
    safeInterFullTaskAd(interFullAdId, activity, localExtras)

package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdSlotRouter

private suspend fun startSplashBidding(
    adSlotRouter: AdSlotRouter,
    activity: Activity
) {
    // Only forwards the router and activity to SplashBiddingActivity.start.
    SplashBiddingActivity.start(adSlotRouter, activity)
}

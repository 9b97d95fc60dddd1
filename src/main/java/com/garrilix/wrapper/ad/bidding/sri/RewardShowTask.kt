package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.JlRewardAd
import app.core.MediationAdBase

private fun showRewardAd(bidding: MediationAdBase, activity: Activity) {
    // Throws ClassCastException unless bidding is a JlRewardAd.
    val ad = bidding as JlRewardAd
    ad.showAd(activity, false)
}

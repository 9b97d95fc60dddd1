package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.JlInterstitialFullAd
import app.core.MediationAdBase

private suspend fun showInterFullAd(
    it: MediationAdBase,
    activity: Activity
) {
    // Throws ClassCastException unless the ad is a JlInterstitialFullAd.
    val bidding = (it as JlInterstitialFullAd)
    bidding.showAd(activity, false)
}

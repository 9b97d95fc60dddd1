/*
 * Starts a combined splash, reward and interstitial-full bidding show. It builds an AdSlotRouter
 * from the three ad ids and the init params, then wraps the two listeners, tagged 0 and 1, and
 * runs showSriBidding on the router's own scope.
 */
package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdEventListener
import app.core.AdListenerWrapper2
import app.core.AdSlotRouter
import kotlinx.coroutines.launch

/**
 * 展示广告
 */
object SriAdLauncher {

    @JvmStatic
    fun showSplashRewardInterstitial(
        splashAdId: String,
        rewardAdId: String,
        interFullAdId: String,
        adInitParams: Map<String, Any?>?,
        activity: Activity,
        adListener1: AdEventListener?,
        adListener2: AdEventListener?,
    ) {
        val adSlotRouter = AdSlotRouter.create(splashAdId, rewardAdId, interFullAdId, adInitParams)
        adSlotRouter.interstitialAd = AdListenerWrapper2(adListener1, 0)
        adSlotRouter.ecpmValue = AdListenerWrapper2(adListener2, 1)

        // launch returns at once, so this method does not wait for showSriBidding to finish.
        adSlotRouter.scope.launch {
            adSlotRouter.showSriBidding(activity)
        }
    }
}

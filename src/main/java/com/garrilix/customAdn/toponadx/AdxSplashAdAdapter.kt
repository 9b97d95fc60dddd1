package com.garrilix.customAdn.toponadx

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

class AdxSplashAdAdapter : MediationCustomSplashLoader() {
    var activity:Activity ? = null
    val TAG = "adn_" + AdxSplashAdAdapter::class.java.simpleName


    private val mAdListener = object : ATSplashAdListener {

        override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
            callSplashAdDismiss()
        }

        override fun onAdLoaded(isTimeout: Boolean) {
            // Called when the ad is loaded.
            val adInfo: ATAdInfo? = mSplashAd?.checkAdStatus()?.atTopAdInfo
            // With no ad info the price is 0.0; the eCPM is scaled by 100 before reporting, so 1.5
            // is reported as 150.0.
            val price = adInfo?.ecpm ?: 0.0
            adInfo?.currency
            // Report the price to the SDK.
            callLoadSuccess(price * 100)

        }

        override fun onAdLoadTimeout() {
            // Splash loading times out
            callLoadFail(-1, "splash load timeout")
        }

        override fun onNoAdError(adError: AdError?) {
            // The splash failed to be loaded
            callLoadFail(adError?.code?.toIntOrNull() ?: -1, adError?.desc)
        }

        override fun onAdShow(entity: ATAdInfo?) {
            // This callback is triggered when the ad is actually displayed.
            callSplashAdShow()
        }

        override fun onAdClick(entity: ATAdInfo?) {
            // This callback method will be called after the ad is clicked.
            callSplashAdClicked()
        }

    }


    var mSplashAd: ATSplashAd? = null

    // Loads the splash ad for the slot id configured for this custom network.
    override fun load(currentContext: Context?, adSlot: AdSlot?, serviceConfig: MediationCustomServiceConfig?) {
        val adnNetworkSlotId = serviceConfig?.adnNetworkSlotId ?: ""
        mSplashAd = ATSplashAd(currentContext, adnNetworkSlotId, mAdListener)
        mSplashAd?.loadAd()
        // currentContext must be an Activity or null; any other Context makes this cast throw. A
        // null context leaves activity null, so showAd will never display.
        activity = currentContext as Activity?
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: Map<String, Any>?) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra)

    }


    override fun showAd(adContainer: ViewGroup?) {
        // `== false` also rejects a null activity. The ad is shown only into a non-null container
        // of a live activity; otherwise the call silently does nothing.
        if (activity?.isFinishing == false && activity?.isDestroyed == false && adContainer != null) {
            mSplashAd?.show(activity, adContainer)
        }
    }

}

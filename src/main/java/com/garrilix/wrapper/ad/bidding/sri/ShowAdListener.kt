package com.garrilix.wrapper.ad.bidding.sri

import app.core.AdListener
import app.core.AdListenerWrapper2
import app.core.AdSlotRouter
import app.core.JlInterstitialFullAd

/**
 * Forwards each interstitial event to the slot's interstitialAd wrapper. If that wrapper is null,
 * the event is dropped. If it is a non-null object of another type, the cast throws.
 */
private class ShowAdListener(private val adSlot: AdSlotRouter) : AdListener {
    override fun onSuccess(ad: JlInterstitialFullAd) {
        val callback = adSlot.interstitialAd as AdListenerWrapper2?
        callback?.dispatchSuccess(adSlot, adSlot.adType)
    }

    /**
     * Readiness is not forwarded to the wrapper.
     */
    override fun onAdReady() {}

    override fun onFail(code: Int, errorMsg: String) {
        val callback = adSlot.interstitialAd as AdListenerWrapper2?
        callback?.dispatchFail(code, errorMsg)
    }

    override fun onAdShow(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdShow(adSlot, adSlot.adType)
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdClicked(adSlot, adSlot.adType)
    }

    /**
     * Close is always reported with true.
     */
    override fun onAdClose(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdClose(adSlot, true, adSlot.adType)
    }

    override fun onVideoComplete(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchVideoComplete(adSlot, adSlot.adType)
    }

    override fun onVideoSkipped(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchVideoSkipped(adSlot, adSlot.adType)
    }
}

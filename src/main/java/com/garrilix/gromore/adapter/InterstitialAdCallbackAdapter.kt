/*
 * Relays interstitial full-screen ad events to the slot listener under AdType.INTERFULL: a show
 * reports ecpm info, a click an ad event, a close a success, and a failure its code as a string
 * with its message. Pre-show, cancel and load success do nothing.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

import app.core.AdSlotListener
import app.core.FullScreenAdListener2
import app.core.JlInterstitialFullAd
import app.core.ReportingAdListener

/**
 * Every relay casts the callback to ReportingAdListener, so it must be that type or null.
 */
internal class InterstitialAdCallbackAdapter(
    private val callback: AdSlotListener?
) : FullScreenAdListener2 {
    override fun onAdShow(ad: JlInterstitialFullAd) {
        (callback as ReportingAdListener?)?.onEcpmInfo(AdType.INTERFULL, ConvertEcpm(ad))
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {
        (callback as ReportingAdListener?)?.onAdEvent(AdType.INTERFULL, ConvertEcpm(ad))
    }

    override fun onAdClose(ad: JlInterstitialFullAd) {
        (callback as ReportingAdListener?)?.onAdSuccess(AdType.INTERFULL, ConvertEcpm(ad))
    }

    fun onBeforeAdShow() = Unit

    fun onCancel(ad: JlInterstitialFullAd) = Unit

    override fun onFail(code: Int, errorMsg: String) {
        (callback as ReportingAdListener?)?.reportEcpm(AdType.INTERFULL, code.toString(), errorMsg)
    }

    override fun onSuccess(ad: JlInterstitialFullAd) = Unit
}

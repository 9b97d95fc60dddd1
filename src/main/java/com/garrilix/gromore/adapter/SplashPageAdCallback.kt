/*
 * Uses the same event mapping as SplashAdCallback, but for MediationAdResult splash pages. Clicks,
 * shows, closes and failures reach the optional AdSlotListener under AdType.SPLASH. The
 * before-show, cancel and success callbacks do nothing.
 */
package com.garrilix.gromore.adapter

import app.core.AdCallback
import app.core.AdSlotListener
import app.core.MediationAdResult
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

class SplashPageAdCallback(private val callback: AdSlotListener?) : AdCallback {

    override fun onAdClicked(ad: MediationAdResult) {
        callback?.onAdEvent(AdType.SPLASH, ConvertEcpm(ad))
    }

    override fun onAdClose(ad: MediationAdResult, reason: Int) {
        // Every close is reported as success, whatever the reason code is.
        callback?.onAdSuccess(AdType.SPLASH, ConvertEcpm(ad))
    }

    override fun onAdShow(ad: MediationAdResult) {
        callback?.onEcpmInfo(AdType.SPLASH, ConvertEcpm(ad))
    }

    fun onBeforeAdShow() {}

    fun onCancel() {}

    override fun onFail(code: Int, errorMsg: String) {
        // The integer code is turned into a string before it is passed to reportEcpm.
        callback?.reportEcpm(AdType.SPLASH, code.toString(), errorMsg)
    }

    override fun onSuccess(ad: MediationAdResult) {}
}

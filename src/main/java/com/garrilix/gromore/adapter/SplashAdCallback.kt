/*
 * Passes splash-ad events to an optional AdSlotListener under AdType.SPLASH, with the ad wrapped
 * in ConvertEcpm. Clicks go to onAdEvent, shows go to onEcpmInfo, and failures go to reportEcpm
 * with the code as a string.
 */
package com.garrilix.gromore.adapter

import app.core.AdSlotListener
import app.core.AdListener3
import app.core.PangleSplashAdController
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

class SplashAdCallback(private val callback: AdSlotListener?) : AdListener3 {

    override fun onAdClicked(ad: PangleSplashAdController) {
        callback?.onAdEvent(AdType.SPLASH, ConvertEcpm(ad))
    }

    override fun onAdClose(ad: PangleSplashAdController, reason: Int) {
        // Every close is reported through onAdSuccess, and the reason value is ignored.
        callback?.onAdSuccess(AdType.SPLASH, ConvertEcpm(ad))
    }

    override fun onAdShow(ad: PangleSplashAdController) {
        callback?.onEcpmInfo(AdType.SPLASH, ConvertEcpm(ad))
    }

    fun onBeforeAdShow() {}

    override fun onFail(code: Int, errorMsg: String) {
        callback?.reportEcpm(AdType.SPLASH, code.toString(), errorMsg)
    }
}

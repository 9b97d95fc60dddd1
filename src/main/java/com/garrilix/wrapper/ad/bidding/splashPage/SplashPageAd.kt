/*
 * Requests a splash ad for a media id through SplashAdCache and, if it loads, sends it to
 * SplashAdActivity. Load failures and ads below the eCPM floor go to the caller's callback through
 * SplashFailForwarder instead.
 */
package com.garrilix.wrapper.ad.bidding.splashPage

import android.app.Activity
import app.core.MediationAdResult
import app.core.PangleSplashAdController
import app.core.SplashFailForwarder
import app.core.AdCallback
import com.garrilix.wrapper.ad.splash.SplashAdCache

object SplashPageAd {

    @JvmStatic
    @Synchronized
    fun showSplashPage(mediaId: String, activity: Activity, extras: Map<String, Any?>?, callback: AdCallback?) {
        val request = MediationAdResult(mediaId, extras)
        request.adManager = SplashFailForwarder(callback)

        SplashAdCache.requestAd(request.slotId, activity, extras) { loaded, splashAd, error ->

            if (loaded) {

                // eCPM 低于阈值时跳过展示
                val ecpmThreshold = PangleSplashAdController.minEcpmFloor
                // A floor of zero or less turns the check off. An eCPM that is null or not numeric
                // lets the ad through. For example, with a floor of 1.5, an eCPM of "1.2" is
                // skipped and "abc" is shown.
                if (ecpmThreshold > 0f && splashAd != null) {
                    val ecpm = splashAd.getEcpm()
                    if (ecpm != null) {
                        val ecpmVal = ecpm.toFloatOrNull()
                        if (ecpmVal != null && ecpmVal < ecpmThreshold) {
                            request.adManager?.notifyFail(-2, "广告eCPM低于阈值，跳过展示")
                            return@requestAd
                        }
                    }
                }

                request.adInfo = splashAd
                SplashAdActivity.start(request, activity)

            } else {
                request.adManager?.notifyFail(-1, "广告加载失败")
            }
        }

    }

}

/*
 * Forwards splash ad events to one three-argument callback. Shown passes true with the controller,
 * and failure passes false with the exception and no controller. Clicks only read SplashAdCache's
 * tag and never invoke the callback.
 */
package app.core

import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.splash.SplashAdCache

class SplashAdListener4(
    private val callback: Function3<Boolean, PangleSplashAdController?, JlAdException?, Unit?>,
    private val splashAd: PangleSplashAdController
): AdCallback4 {

    override fun onAdShown() {
        SplashAdCache.getTAG()
        callback.invoke(true, splashAd, null)
    }

    override fun onAdClicked() {
        SplashAdCache.getTAG()
    }

    override fun onAdFailed(jlAdException: JlAdException) {
        callback.invoke(false, null, jlAdException)
    }
}

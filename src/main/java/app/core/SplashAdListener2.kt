/*
 * Forwards splash ad events to the listener of the ad manager behind SplashAdActivity's currentAd,
 * passing currentAd rather than the controller it receives. Close and failure also finish the
 * activity with no transition animation. Failure reports through notifyFail using the exception's
 * code and message.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.splashPage.SplashAdActivity
import com.garrilix.wrapper.ad.exception.JlAdException

class SplashAdListener2(
    val activity: SplashAdActivity
) : JlAdListener {

    override fun onAdClicked(ad: PangleSplashAdController) {
        // Nothing is forwarded when currentAd, its adManager or the listener is null.
        activity.currentAd?.adManager?.listener?.onAdClicked(activity.currentAd!!)
    }

    override fun onAdClose(ad: PangleSplashAdController, closeType: Int) {
        activity.currentAd?.adManager?.listener?.onAdClose(activity.currentAd!!, closeType)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

    override fun onAdShow(ad: PangleSplashAdController) {
        activity.currentAd?.adManager?.listener?.onAdShow(activity.currentAd!!)
    }

    override fun onAdLoaded(ad: PangleSplashAdController) {
        activity.currentAd?.adManager?.listener?.onSuccess(activity.currentAd!!)
    }

    override fun onAdFailed(jlAdException: JlAdException) {
        activity.currentAd?.adManager?.notifyFail(jlAdException.code, jlAdException.msg ?: "")
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}

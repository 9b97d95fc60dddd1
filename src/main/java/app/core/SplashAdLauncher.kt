/*
 * Hands a mediation ad to the splash activity, then starts it without a transition animation.
 */
package app.core

import android.app.Activity
import android.content.Intent
import com.garrilix.wrapper.ad.bidding.splashPage.SplashAdActivity

object SplashAdLauncher {
    fun start(ad: MediationAdResult, activity: Activity) {
        // The intent carries no extras, so the ad travels only in this static field and must be
        // set before the start.
        SplashAdActivity.pendingAd = ad
        ad.toString()
        val intent = Intent(activity, SplashAdActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    var ad: MediationAdResult?
        get() = SplashAdActivity.pendingAd
        set(value) {
            SplashAdActivity.pendingAd = value
        }
}

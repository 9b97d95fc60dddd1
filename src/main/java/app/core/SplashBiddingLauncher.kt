/*
 * Passes a pending ad to SplashBiddingActivity through its shared static pendingAd field, then
 * launches that activity.
 */
package app.core

import android.app.Activity
import android.content.Intent
import com.garrilix.wrapper.ad.bidding.sri.SplashBiddingActivity

/**
 * 开屏竞价页的启动入口，持有待展示的广告。
 */
class SplashBiddingLauncher {
    var ad: AdSlotRouter?
        get() = SplashBiddingActivity.pendingAd
        set(value) {
            SplashBiddingActivity.pendingAd = value
        }

    /**
     * Stores the ad before calling startActivity, so the field is already set when the activity
     * launches.
     */
    fun start(ad: AdSlotRouter, activity: Activity) {
        SplashBiddingActivity.pendingAd = ad
        activity.startActivity(Intent(activity, SplashBiddingActivity::class.java))
    }
}

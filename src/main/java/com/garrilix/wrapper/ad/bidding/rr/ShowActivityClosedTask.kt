/*
 * Shows the current ad while the activity is usable; otherwise releases that ad and reports that
 * the page has closed.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity

/**
 * Activity 仍可用时展示当前广告，否则释放当前广告并通知页面已关闭。
 */
class ShowActivityClosedTask(
    private val activity: Activity,
    private val ad: RRBiddingAd
) {

    suspend fun execute(): Unit? {
        if (!activity.isFinishing && !activity.isDestroyed) {
            ad.currentAd!!.showAd(activity, false)
            return Unit
        }

        // Clears the ad's listener before handing the ad, with its codeId, to tryShowCachedAd.
        ad.currentAd?.apply {
            adListener = null
            RRBiddingAd.tryShowCachedAd(codeId, this)
        }
        return ad.listener?.onError(-1, "广告页面已关闭")
    }
}

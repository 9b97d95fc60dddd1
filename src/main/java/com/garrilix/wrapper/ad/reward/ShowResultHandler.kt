/*
 * Result callback for a show request. When the ad is ready, it checks the activity is alive,
 * notifies the callback and attaches a listener adapter carrying the request start time and slot
 * id. Then it shows the ad. When the ad is not ready, it forwards the error. If the activity
 * closed while the ad was being readied, the ad goes back to the cache for the media id and the
 * caller gets a failure.
 */
package com.garrilix.wrapper.ad.reward

import android.app.Activity
import app.core.AdCallback3
import app.core.JlRewardAd
import app.core.RewardAdListenerAdapter
import com.garrilix.wrapper.ad.exception.JlAdException

internal class ShowResultHandler(
    private val activity: Activity,
    private val callback: AdCallback3?,
    private val mediaId: String,
    private val againCallback: AdCallback3?,
    private val requestStartedAtMs: Long,
) : (Boolean, JlRewardAd?, JlAdException?) -> Unit {

    override fun invoke(ready: Boolean, ad: JlRewardAd?, error: JlAdException?) {
        if (ready) {
            // Returning the ad to the cache keeps a loaded ad available instead of losing it with
            // the closed page.
            if (!JlRewardAdMgr.isActivityAlive(activity)) {
                ad?.let { JlRewardAdMgr.returnAdToCache(mediaId, it) }
                callback?.onFail(-1, "广告页面已关闭")
                return
            }
            callback?.onBeforeAdShow()
            run {
                // When ready is true, ad must be non-null, or the !! throws.
                val readyAd = ad!!
                // The listener is set before showAd, so events from showing reach the adapter.
                readyAd.adListener = RewardAdListenerAdapter(
                    adRequestStartTimeMs = requestStartedAtMs,
                    delegate = callback,
                    activity = activity,
                    slotId = mediaId
                )
                readyAd.showAd(activity, false)
            }
        } else {
            // A missing error falls back to code -1 and a default message.
            callback?.onFail(
                error?.code ?: -1,
                error?.msg ?: "加载失败了",
            )
        }
    }
}

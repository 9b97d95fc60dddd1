package com.garrilix.wrapper.ad.reward

import android.app.Activity
import app.core.ActiveRewardTask
import app.core.AdCallback4
import app.core.AdSource
import app.core.RewardAdPoller
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Load result of an ad loaded for a show right now, racing the cache [poller]: the first of the two
 * to deliver an ad wins; a direct ad that arrives second goes to the cache.
 */
internal class DirectRewardCallback(
    private val ad: AdSource,
    private val poller: RewardAdPoller,
    private val completed: AtomicBoolean,
    private val startAt: Long,
    private val onResult: (Boolean, AdSource?, JlAdException?) -> Unit,
    private val activeTask: ActiveRewardTask?,
    private val mediaId: String,
    private val activity: Activity,
    private val ext: Map<String, Any?>?,
) : AdCallback4 {
    override fun onAdShown() {
        JlRewardAdMgr.mainHandler.removeCallbacks(poller)
        val won = synchronized(completed) { completed.compareAndSet(false, true) }
        if (won) {
            onResult(true, ad, null)
        } else if (activeTask != null) {
            JlRewardAdMgr.returnAdToCache(mediaId, ad)
        }
    }

    override fun onAdFailed(jlAdException: JlAdException) {
        JlRewardAdMgr.mainHandler.removeCallbacks(poller)
        if (synchronized(completed) { completed.compareAndSet(false, true) }) {
            onResult(false, null, jlAdException)
        }
    }

    override fun onAdClicked() = Unit
}

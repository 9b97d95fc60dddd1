/*
 * Turns the callback-based reward ad flow into a suspending call that returns a RewardResult.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import app.core.RewardResult

/**
 * RR 激励视频任务
 * 等待激励广告回调，并把结果包装为 RewardResult
 */
class RewardTaskAd(
    private val adId: String,
    private val activity: Activity,
    private val option: Map<String, Any>
) {
    /**
     * Suspends until prepareAndShow calls back; the adId put in the result is the one from the
     * callback, not the field.
     */
    suspend fun execute(): RewardResult = awaitSingleCallback { callback ->
        JlRewardAdMgr.prepareAndShow(adId, activity, option) { success, adId, err ->
            callback(RewardResult(success, adId, err))
        }
    }
}

/*
 * Wraps a saved pending reward load as a task that passes it, with the activity, to the ad's
 * settlePendingLoad.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import app.core.PendingRewardLoad

/**
 * 处理已保存的待执行广告加载请求。
 */
class SettlePendingLoadTask(
    private val ad: RRBiddingAd,
    private val activity: Activity,
    private val pending: PendingRewardLoad
) {

    suspend fun execute() {
        ad.settlePendingLoad(activity, pending)
    }
}

/*
 * Reports a double-reward bidding exception to the ad's listener with code -1.
 */
package com.garrilix.wrapper.ad.bidding.rr

/**
 * 双激励视频竞价过程中抛出异常时执行的任务
 */
class DoubleRewardBidErrorTask(
    private val ad: RRBiddingAd,
    private val e: Exception
) {
    suspend fun execute(): Unit? {
        return ad.listener?.onError(-1, "双激励竞价异常: ${e.message ?: "未知"}")
    }
}

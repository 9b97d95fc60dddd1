/*
 * Tells the ad's listener, with code -1, that double-reward bidding found no ad.
 */
package com.garrilix.wrapper.ad.bidding.rr

/**
 * 双激励视频竞价失败、无可用广告时通知错误
 */
class DoubleRewardBidFailTask(
    private val ad: RRBiddingAd
) {
    suspend fun execute(): Unit? {
        return ad.listener?.onError(-1, "双激励视频竞价失败，无可用广告")
    }
}

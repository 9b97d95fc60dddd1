/*
 * Tells the ad's listener, with code -1, that the double-reward bidding interface is incompatible.
 */
package com.garrilix.wrapper.ad.bidding.rr

/**
 * 双激励竞价接口不兼容时执行的任务
 */
class DoubleRewardIncompatibleTask(
    private val ad: RRBiddingAd
) {
    suspend fun execute(): Unit? {
        return ad.listener?.onError(-1, "双激励竞价接口不兼容")
    }
}

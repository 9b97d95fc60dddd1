/*
 * Tells the ad's listener, with code -100099, that all ad slots are disabled.
 */
package com.garrilix.wrapper.ad.bidding.rr

/**
 * 广告位已全部禁用时通知错误。
 */
class ShowAllSlotsDisabledTask(
    private val ad: RRBiddingAd
) {

    suspend fun execute(): Unit? {
        return ad.listener?.onError(-100099, "广告位已全部禁用，请检查option配置是否正确")
    }
}

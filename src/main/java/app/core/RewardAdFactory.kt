/*
 * Builds an RRBiddingAd from two reward ad ids and an optional map, which defaults to null.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.rr.RRBiddingAd

class RewardAdFactory {
    // ✅ 工厂方法：创建广告
    fun create(
        rewardAdId1: String,
        rewardAdId2: String,
        map: Map<String, Any>? = null
    ): RRBiddingAd {
        return RRBiddingAd(rewardAdId1, rewardAdId2, map)
    }
}

/*
 * Stateless singleton that returns isReady3 for the given reward ad unchanged.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.JlRewardAd

/** 模式 4 激励就绪读器。 */
internal object RewardIsReady : (JlRewardAd) -> Boolean {
    override operator fun invoke(ad: JlRewardAd) = ad.isReady3()
}

/*
 * Predicate that is true for ads to drop: invalid ads, or ads whose positive timestamp is over 30
 * minutes old.
 */
package com.garrilix.wrapper.ad.reward

import app.core.JlRewardAd

/** 判断广告是否已失效或超过 30 分钟缓存期 */
internal class ExpiredAdFilter(private val now: Long) : (JlRewardAd) -> Boolean {
    override fun invoke(ad: JlRewardAd): Boolean = run {
        // Example: now 2,000,000 and timestamp 100,000 gives 1,900,000 > 1,800,000, so the ad is
        // expired.
        val noValidMs = !JlRewardAdMgr.isAdValid(ad) || (ad.timestamp > 0 && now - ad.timestamp > 1_800_000L)
        noValidMs
    }
}

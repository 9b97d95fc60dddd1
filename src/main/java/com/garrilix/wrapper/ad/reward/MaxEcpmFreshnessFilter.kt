/*
 * Keeps a valid ad that has no timestamp (0 or less) or is at most 1,800,000 ms old. For the same
 * time, this is the negation of ExpiredAdFilter's test.
 */
package com.garrilix.wrapper.ad.reward

import app.core.JlRewardAd

/** 保留有效且未超过 30 分钟缓存期的广告 */
internal class MaxEcpmFreshnessFilter(private val nowMs: Long) : (JlRewardAd) -> Boolean {
    override fun invoke(it: JlRewardAd): Boolean {
        return JlRewardAdMgr.isAdValid(it) &&
                (it.timestamp <= 0 || nowMs - it.timestamp <= 1_800_000L)
    }
}

/*
 * Maps an ad to its best eCPM as a Float by reading the value through the manager and parsing it;
 * the result is null when parsing yields none.
 */
package com.garrilix.wrapper.ad.reward

import app.core.JlRewardAd

/** 解析广告的最佳 eCPM */
internal class MaxEcpmParser : (JlRewardAd) -> Float? {
    override fun invoke(ad: JlRewardAd): Float? {
        val ecpmString = JlRewardAdMgr.getBestEcpmSafely(ad)
        return JlRewardAdMgr.parseEcpm(ecpmString)
    }
}

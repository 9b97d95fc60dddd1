/*
 * Stage action that asks the SDK facade to cache the reward placement it holds for an Activity.
 */
package com.garrilix.common.ad

import android.app.Activity
import app.core.AdSdkFacade2

/** 预加载阶段动作：缓存激励广告 */
internal class RewardCacheAction2(private val rewardId: String) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        AdSdkFacade2.cacheRewardAd(activity, rewardId, null)
    }
}

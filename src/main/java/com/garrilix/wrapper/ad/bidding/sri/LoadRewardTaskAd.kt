package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.RewardResult
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

/**
 * Uses prepareAndShow, which needs an Activity; the callback's success, ad and error become one
 * RewardResult.
 */
private suspend fun loadRewardTaskAd(
    adId: String,
    activity: Activity,
    option: Map<String, Any>
): RewardResult = awaitSingleCallback { callback ->
    JlRewardAdMgr.prepareAndShow(adId, activity, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}

/*
 * Loads the primary slot's reward ad via owner.safeRewardTaskAd with the activity and the owner's
 * adParams.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import app.core.RewardResult

internal class Task1Loader(
    private val owner: RRBiddingAd,
    private val activity: Activity
) {
    suspend fun load(): RewardResult? {
        return owner.safeRewardTaskAd(owner.primaryAdId, activity, owner.adParams)
    }
}

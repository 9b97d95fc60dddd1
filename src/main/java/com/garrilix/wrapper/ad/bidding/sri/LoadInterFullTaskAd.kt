package com.garrilix.wrapper.ad.bidding.sri

import android.content.Context
import app.core.RewardResult
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

/**
 * Suspends until the loadAd callback arrives, then returns its success, ad and error as one
 * RewardResult.
 */
private suspend fun loadInterFullTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any>
): RewardResult = awaitSingleCallback { callback ->
    InterFullAdHelper.loadAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}

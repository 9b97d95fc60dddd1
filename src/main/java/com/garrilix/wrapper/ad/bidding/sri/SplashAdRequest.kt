package com.garrilix.wrapper.ad.bidding.sri

import android.content.Context
import app.core.RewardResult
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.splash.SplashAdCache

/**
 * Turns the callback-style cache request into a suspending call. The success flag, ad and error
 * are packed into one RewardResult.
 */
private suspend fun splashTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any>
): RewardResult = awaitSingleCallback { callback ->
    SplashAdCache.requestAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}


/**
 * Same shape as the splash request, but served from RewardAdCache.
 */
private suspend fun rewardTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any>
): RewardResult = awaitSingleCallback { callback ->
    RewardAdCache.requestAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}


/**
 * Same shape again, served from InterFullCache, and it also returns RewardResult.
 */
private suspend fun interFullTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any>
): RewardResult = awaitSingleCallback { callback ->
    InterFullCache.requestAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}

package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdSlotRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun rewardTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.rewardAdId
        val extras = adSlot.extras
        rewardTaskAd(appId, activity, extras)
    }

package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdSlotRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun splashTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.splashAdId
        val extras = adSlot.extras
        splashTaskAd(appId, activity, extras)
    }

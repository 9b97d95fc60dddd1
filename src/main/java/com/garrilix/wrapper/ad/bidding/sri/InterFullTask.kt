package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdSlotRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun interFullTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.interFullAdId
        val extras = adSlot.extras
        interFullTaskAd(appId, activity, extras)
    }

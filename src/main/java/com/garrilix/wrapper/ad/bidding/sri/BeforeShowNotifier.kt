package com.garrilix.wrapper.ad.bidding.sri

import app.core.AdListenerWrapper2
import app.core.AdSlotRouter

/**
 * Returns null when the slot has no wrapper, and Unit otherwise.
 */
private fun notifyBeforeShow(adSlot: AdSlotRouter): Unit? {
    return (adSlot.interstitialAd as AdListenerWrapper2?)?.let { callback ->
        val ad = adSlot.bestAd
        when (callback.kind) {
            0 -> callback.listener?.onBeforeAdShow(ad)
            else -> callback.listener?.onBeforeAdShow(ad)
        }
        Unit
    }
}

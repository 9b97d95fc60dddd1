package com.garrilix.wrapper.ad.bidding.sri

import app.core.AdListenerWrapper2
import app.core.AdSlotRouter

/**
 * A null exception message is reported as 未知 in the failure text.
 */
private suspend fun AdSlotRouter.reportPricingError(e: Exception) {
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(
            -1,
            "激励插屏开屏竞价异常: ${e.message ?: "未知"}"
        )
    }
}

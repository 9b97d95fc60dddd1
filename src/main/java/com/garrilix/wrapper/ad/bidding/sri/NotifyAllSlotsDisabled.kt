package com.garrilix.wrapper.ad.bidding.sri

import app.core.AdListenerWrapper2
import app.core.AdSlotRouter

private suspend fun AdSlotRouter.notifyAllSlotsDisabled() {
    // Nothing is reported while interstitialAd is null; otherwise the cast throws unless it is an
    // AdListenerWrapper2.
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(
            -100099,
            "广告位已全部禁用，请检查option配置是否正确"
        )
    }
}

package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.MediationAdBase
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * Forwards onAdShow with the ad and type fixed at construction; a null listener makes it a no-op,
 * and exceptions reach the caller.
 */
internal class ShowCallbackAction(
    private val callback: GromoreAdListener?,
    private val ad: MediationAdBase,
    private val adType: GromoreAdType,
) : () -> Unit {
    override operator fun invoke() {
        callback?.onAdShow(ad, adType)
    }
}

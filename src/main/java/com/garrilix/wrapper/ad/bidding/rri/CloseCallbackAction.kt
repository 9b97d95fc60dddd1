/*
 * Forwards onAdClose with the ad, the reward-arrived flag and the type, all fixed at construction,
 * so the flag is not re-read at invoke time; a null listener does nothing.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.MediationAdBase
import com.garrilix.wrapper.ad.constans.GromoreAdType

internal class CloseCallbackAction(
    private val callback: GromoreAdListener?,
    private val ad: MediationAdBase,
    private val isRewardArrived: Boolean,
    private val adType: GromoreAdType,
) : () -> Unit {
    override operator fun invoke() {
        callback?.onAdClose(ad, isRewardArrived, adType)
    }
}

/*
 * Forwards onRewardArrived with the reward ad and the reward info captured at construction; no ad
 * type argument is passed, and a null listener does nothing.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.JlRewardAd
import app.core.RewardArrivedInfo

internal class RewardArrivedCallbackAction(
    private val callback: GromoreAdListener?,
    private val ad: JlRewardAd,
    private val info: RewardArrivedInfo,
) : () -> Unit {
    override operator fun invoke() {
        callback?.onRewardArrived(ad, info)
    }
}

/*
 * Forwards the winning ad's show, click, close, video, reward and failure events to the owner's
 * listener. In most calls it passes the owner in place of the ad and tags the event with the
 * reward ad type; reward arrival passes the ad itself. Each callback returns early when the owner
 * has no listener. Show and failure also call scheduleRefillOnce with the shared showFlag, so at
 * most one replacement ad is preloaded per show attempt.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import app.core.BiddingErrorListener
import app.core.JlRewardAd
import app.core.RewardAdCallback
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import java.util.concurrent.atomic.AtomicBoolean

internal class RRBiddingAdListener(
    val showFlag: AtomicBoolean,
    val activity: Activity,
    val adUnitId: String,
    val owner: RRBiddingAd
) : RewardAdCallback {
    override fun onAdShow(ad: JlRewardAd) {
        // The listener is a BiddingErrorListener.
        val l = owner.listener
        if (l != null) {
            (l as BiddingErrorListener).onShown(owner, GromoreAdType.REWARD_REWARD)
        }
        // The refill runs after the listener is told. The shared flag stops a later onFail from
        // preloading a second ad.
        scheduleRefillOnce(showFlag, activity, adUnitId, owner)
    }

    override fun onAdClicked(ad: JlRewardAd) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        l.onClicked(owner, GromoreAdType.REWARD_REWARD)
    }

    override fun onAdClose(ad: JlRewardAd, forward: Boolean) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        l.onClosed(owner, forward, GromoreAdType.REWARD_REWARD)
    }

    override fun onVideoComplete(ad: JlRewardAd) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        when (l.kind) {
            0 ->
                l.callback?.onVideoComplete(owner, GromoreAdType.REWARD_REWARD)

            else -> l.callback?.onVideoComplete(owner, GromoreAdType.REWARD_REWARD)
        }
    }

    override fun onVideoSkipped(ad: JlRewardAd) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        when (l.kind) {
            0 ->
                l.callback?.onVideoSkipped(owner, GromoreAdType.REWARD_REWARD)

            else -> l.callback?.onVideoSkipped(owner, GromoreAdType.REWARD_REWARD)
        }
    }

    override fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        l.onRewardArrived(ad, info)
    }

    override fun onSkip(ad: JlRewardAd) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        when (l.kind) {
            0 ->
                l.callback?.onCancel(owner, GromoreAdType.REWARD_REWARD)

            else -> l.callback?.onCancel(owner, GromoreAdType.REWARD_REWARD)
        }
    }

    override fun onSuccess(ad: JlRewardAd) {
        val l = (owner.listener ?: return) as BiddingErrorListener
        when (l.kind) {
            0 ->
                l.callback?.onSuccess(owner, GromoreAdType.REWARD_REWARD)

            else -> l.callback?.onSuccess(owner, GromoreAdType.REWARD_REWARD)
        }
    }

    override fun onFail(code: Int, msg: String) {
        // The refill is scheduled before the listener null check, so it still runs when no
        // listener is set.
        scheduleRefillOnce(showFlag, activity, adUnitId, owner)
        val l = (owner.listener ?: return) as BiddingErrorListener
        l.onFailed(code, msg)
    }
}

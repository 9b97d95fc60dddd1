/*
 * Relays reward-ad callbacks to the listener held by adState, tagging most events with adState and
 * its adType. Each forward uses a safe call, so events are dropped while adState.listener is null.
 * Both the show and the fail events pass resultRef, activity, the shared refillFlag and adState to
 * scheduleRewardRefillOnce, so either outcome can lead to a refill load.
 */
package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import app.core.AdCallbackForwarder
import app.core.AdSource
import app.core.RewardAdCallback
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred

/**
 * 激励广告回调：展示或失败后触发补充加载。
 */
class BiddingAdShowListener(
    private val adState: RIBiddingAd,
    private val resultRef: Deferred<*>?,
    private val activity: Activity,
    private val refillFlag: AtomicBoolean
) : RewardAdCallback {
    override fun onAdShow(adNetwork: AdSource) {
        adState.listener?.forwardAdShow(adState, adState.adType)
        // 展示后调度补充广告加载
        scheduleRewardRefillOnce(resultRef, activity, refillFlag, adState)
    }

    override fun onSkip(adNetwork: AdSource) {
        // A skip is turned into a cancel on the forwarder's dataListener, and it is ignored when
        // there is no listener.
        val forwarder = adState.listener as AdCallbackForwarder? ?: return
        val type = adState.adType
        val callback = forwarder.dataListener
        // 两种转发模式的处理相同
        when (forwarder.type) {
            0 -> callback?.onCancel(adNetwork, type)
            else -> callback?.onCancel(adNetwork, type)
        }
    }

    override fun onSuccess(adNetwork: AdSource) {
        adState.listener?.forwardSuccess(adState, adState.adType)
    }

    override fun onVideoComplete(adNetwork: AdSource) {
        adState.listener?.forwardVideoComplete(adState, adState.adType)
    }

    override fun onAdClicked(adNetwork: AdSource) {
        adState.listener?.forwardAdClicked(adState, adState.adType)
    }

    override fun onVideoSkipped(adNetwork: AdSource) {
        adState.listener?.forwardVideoSkipped(adState, adState.adType)
    }

    override fun onAdClose(adNetwork: AdSource, isRewardOk: Boolean) {
        adState.listener?.forwardAdClose(adState, isRewardOk, adState.adType)
    }

    override fun onFail(code: Int, msg: String) {
        // 失败时也调度补充广告加载
        scheduleRewardRefillOnce(resultRef, activity, refillFlag, adState)
        // The refill is scheduled before the failure reaches the listener.
        adState.listener?.forwardFail(code, msg)
    }

    override fun onRewardArrived(adNetwork: AdSource, info: RewardArrivedInfo) {
        // Unlike the other events, this forwards the ad network and reward info instead of adState
        // and its type.
        adState.listener?.forwardRewardArrived(adNetwork, info)
    }
}

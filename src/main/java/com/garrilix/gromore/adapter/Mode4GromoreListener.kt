/*
 * Relays GroMore mediation ad events to a reward controller. Each event's GromoreAdType goes
 * through ConvertAdType, so show, click, close, success, cancel and the video events are reported
 * under the ad's own type.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.garrilix.wrapper.ad.constans.GromoreAdType

import app.core.AdListener4
import app.core.GromoreAdListener
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.RewardAdController
import app.core.RewardArrivedInfo

/**
 * The callback is not nullable, and every relay except the two video notifications casts it to
 * RewardAdController, so any other listener type throws on the first such event.
 */
internal class Mode4GromoreListener(
    private val callback: AdListener4
) : GromoreAdListener {
    override fun onAdLoading() = Unit

    override fun onAdClicked(ad: MediationAdBase, type: GromoreAdType?) {
        (callback as RewardAdController).reportClick(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    /**
     * A show reports toRewardShowEcpm of the ad rather than ConvertEcpm, unlike the other events.
     */
    override fun onAdShow(ad: MediationAdBase, type: GromoreAdType?) {
        (callback as RewardAdController).reportShow(ConvertAdType.convertAdType(type), ad.toRewardShowEcpm())
    }

    /**
     * Reward data is passed on field by field, and no ad type is reported with it.
     */
    override fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo) {
        (callback as RewardAdController).onRewardVerify(
            info.rewardName,
            info.rewardAmount,
            info.errorCode,
            info.errorMsg,
            info.isRewardValid
        )
    }

    /**
     * Returns true for any ad, including a null one.
     */
    override fun onBeforeAdShow(ad: MediationAdBase?): Boolean = true

    override fun onAdClose(ad: MediationAdBase, isVerified: Boolean, type: GromoreAdType?) {
        (callback as RewardAdController).onClose(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onSuccess(ad: MediationAdBase, type: GromoreAdType?) {
        (callback as RewardAdController).verifyReward(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onCancel(ad: MediationAdBase, type: GromoreAdType?) {
        (callback as RewardAdController).onCancel(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onVideoSkipped(ad: MediationAdBase, type: GromoreAdType?) {
        callback.notifyVideoSkipped(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onVideoComplete(ad: MediationAdBase, type: GromoreAdType?) {
        callback.notifyVideoComplete(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    /**
     * A failure carries no ad type, so it is always reported as REWARD_REWARD.
     */
    override fun onFail(code: Int, errorMsg: String) {
        (callback as RewardAdController).onError(AdType.REWARD_REWARD, code.toString(), errorMsg)
    }
}

/*
 * Relays reward-video events to againCallback with the same mapping RewardAdCallbackAdapter uses.
 * Every event is tagged AdType.REWARD, and a show, click, close, success, skip or failure goes to
 * the matching RewardAdController call. Reward data goes to onRewardVerify, and video skip and
 * completion go to the notify calls.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

import app.core.AdCallback3
import app.core.AdListener4
import app.core.JlRewardAd
import app.core.RewardAdController
import app.core.RewardArrivedInfo

/**
 * againCallback must be a RewardAdController or null, since every relay except the notify calls
 * casts it.
 */
internal class RewardAgainCallbackAdapter(
    private val againCallback: AdListener4?
) : AdCallback3 {
    override fun onBeforeAdShow() = Unit

    /**
     * A show uses toRewardShowEcpm, while the other events convert with ConvertEcpm.
     */
    override fun onAdShow(ad: JlRewardAd) {
        (againCallback as RewardAdController?)?.reportShow(AdType.REWARD, ad.toRewardShowEcpm())
    }

    override fun onAdClicked(ad: JlRewardAd) {
        (againCallback as RewardAdController?)?.reportClick(AdType.REWARD, ConvertEcpm(ad))
    }

    override fun onAdClose(ad: JlRewardAd, isVerified: Boolean) {
        (againCallback as RewardAdController?)?.onClose(AdType.REWARD, ConvertEcpm(ad))
    }

    /**
     * The validity flag and error fields are forwarded as delivered, with no checks made here.
     */
    override fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo) {
        (againCallback as RewardAdController?)?.onRewardVerify(
            info.rewardName,
            info.rewardAmount,
            info.errorCode,
            info.errorMsg,
            info.isRewardValid
        )
    }

    override fun onSuccess(ad: JlRewardAd) {
        (againCallback as RewardAdController?)?.verifyReward(AdType.REWARD, ConvertEcpm(ad))
    }

    override fun onSkip(ad: JlRewardAd) {
        (againCallback as RewardAdController?)?.onCancel(AdType.REWARD, ConvertEcpm(ad))
    }

    override fun onFail(code: Int, errorMsg: String) {
        (againCallback as RewardAdController?)?.onError(AdType.REWARD, code.toString(), errorMsg)
    }

    override fun onVideoSkipped(ad: JlRewardAd) {
        againCallback.notifyVideoSkipped(AdType.REWARD, ConvertEcpm(ad))
    }

    override fun onVideoComplete(ad: JlRewardAd) {
        againCallback.notifyVideoComplete(AdType.REWARD, ConvertEcpm(ad))
    }
}

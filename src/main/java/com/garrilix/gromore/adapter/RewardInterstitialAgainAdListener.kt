/*
 * Forwards the AdListener2 events of a reward interstitial ad to an optional AdListener4 named
 * againCallback. The mapping matches RewardInterstitialAdListener: convertAdType maps the type,
 * and ConvertEcpm or toRewardShowEcpm gives the ecpm. The one difference is onFail, which tags
 * every failure as REWARD_INTERFULL instead of passing null. No state is kept between events.
 */
package com.garrilix.gromore.adapter

import app.core.AdListener2
import app.core.AdListener4
import app.core.AdSource
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * againCallback may be null, and every ?. call then does nothing.
 */
class RewardInterstitialAgainAdListener constructor(private val againCallback: AdListener4?) :
    AdListener2 {

    fun onAdLoading() {
    }

    override fun onSuccess(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback?.onFinished(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onFail(code: Int, msg: String) {
        // The failure event has no type, so this is always reported as REWARD_INTERFULL. The error
        // code is sent as a string, so 1002 becomes "1002".
        againCallback?.onError(ConvertAdType.convertAdType(GromoreAdType.REWARD_INTERFULL), "$code", msg)
    }

    override fun onAdShow(gm: MediationAdBase, type: GromoreAdType?) {
        // Show is the only event that uses toRewardShowEcpm instead of ConvertEcpm.
        againCallback?.reportShow(
            ConvertAdType.convertAdType(type),
            gm.toRewardShowEcpm()
        )
    }

    override fun onAdClicked(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback?.reportClick(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onAdClose(gm: MediationAdBase, isCarouseShow: Boolean, type: GromoreAdType?) {
        // The isCarouseShow flag does not reach againCallback.
        againCallback?.onClose(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onVideoComplete(gm: MediationAdBase, type: GromoreAdType?) {
        // This is a call without ?. on a nullable value, so notifyVideoComplete and
        // notifyVideoSkipped take AdListener4? as receiver. Their own code decides what a null
        // callback does.
        againCallback.notifyVideoComplete(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onVideoSkipped(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback.notifyVideoSkipped(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onCancel(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback?.onCancel(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onBeforeAdShow(gm: MediationAdBase?) {
    }

    override fun onRewardArrived(gm: AdSource, config: RewardArrivedInfo) {
        // The reward name, amount, error code, error message and validity are passed in that
        // order. The gm argument is ignored.
        againCallback?.onRewardVerify(
            config.rewardName,
            config.rewardAmount,
            config.errorCode,
            config.errorMsg,
            config.isRewardValid
        )
    }

}

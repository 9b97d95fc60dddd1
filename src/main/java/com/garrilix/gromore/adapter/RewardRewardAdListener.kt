/*
 * Relays the AdListener2 events of a reward video ad to an optional AdListener4. Every event
 * converts its GromoreAdType with ConvertAdType.convertAdType and derives an ecpm from the
 * MediationAdBase. The one exception is the show event, which uses gm.toRewardShowEcpm(). onFail
 * always reports REWARD_REWARD because it has no type argument. Nothing is stored, and a null
 * callback makes the ?. calls do nothing.
 */
package com.garrilix.gromore.adapter

import app.core.AdSource
import app.core.AdListener4
import app.core.MediationAdBase
import app.core.AdListener2
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * 穿山激励广告回调监听
 */
class RewardRewardAdListener(private val callback: AdListener4?) : AdListener2 {

    /**
     * Has no override and does nothing.
     */
    fun onAdLoading() {
    }

    override fun onSuccess(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.onFinished(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onFail(erroCode: Int, errorMsg: String) {
        // The type is fixed to REWARD_REWARD, since the failure event carries none. erroCode is
        // sent as a string, so 20001 becomes "20001".
        callback?.onError(ConvertAdType.convertAdType(GromoreAdType.REWARD_REWARD), "$erroCode", errorMsg)
    }

    override fun onAdShow(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.reportShow(
            ConvertAdType.convertAdType(type),
            gm.toRewardShowEcpm()
        )
    }

    override fun onAdClicked(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.reportClick(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onAdClose(gm: MediationAdBase, isCarouseShow: Boolean, type: GromoreAdType?) {
        // isCarouseShow is not passed on; onClose receives only type and ecpm.
        callback?.onClose(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onVideoComplete(gm: MediationAdBase, type: GromoreAdType?) {
        // There is no ?. here: notifyVideoComplete and notifyVideoSkipped take the nullable
        // callback as receiver. A null callback is therefore handled inside those functions.
        callback.notifyVideoComplete(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onVideoSkipped(gm: MediationAdBase, type: GromoreAdType?) {
        callback.notifyVideoSkipped(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onCancel(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.onCancel(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    /**
     * Empty, so nothing is forwarded before the show.
     */
    override fun onBeforeAdShow(gm: MediationAdBase?) {
    }

    override fun onRewardArrived(gm: AdSource, config: RewardArrivedInfo) {
        // All five RewardArrivedInfo fields are sent in this order, and the AdSource argument is
        // ignored.
        callback?.onRewardVerify(
            config.rewardName,
            config.rewardAmount,
            config.errorCode,
            config.errorMsg,
            config.isRewardValid
        )
    }

}

/*
 * Turns the AdListener2 events of a reward interstitial ad into calls on an optional AdListener4.
 * Each event's GromoreAdType goes through ConvertAdType.convertAdType, and its MediationAdBase is
 * turned into an ecpm value before the call. The class keeps no state, so events are forwarded one
 * by one as the ad SDK sends them. When callback is null, the ?. calls do nothing.
 */
package com.garrilix.gromore.adapter

import app.core.AdListener2
import app.core.AdListener4
import app.core.AdSource
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * 穿山激励插屏广告回调监听
 */
class RewardInterstitialAdListener(private val callback: AdListener4?) : AdListener2 {

    /**
     * Has no override, so it is not part of AdListener2, and its body is empty.
     */
    fun onAdLoading() {
    }


    override fun onSuccess(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.onFinished(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onFail(code: Int, msg: String) {
        // onFail has no type argument, so null is passed to convertAdType. The code is sent as its
        // decimal string, so 40001 becomes "40001".
        callback?.onError(ConvertAdType.convertAdType(null), "$code", msg)
    }

    override fun onAdShow(gm: MediationAdBase, type: GromoreAdType?) {
        // The show report takes gm.toRewardShowEcpm(), while the other events here take
        // ConvertEcpm(gm).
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

    /**
     * isCarouseShow is not forwarded. onClose gets only the converted type and the ecpm.
     */
    override fun onAdClose(gm: MediationAdBase, isCarouseShow: Boolean, type: GromoreAdType?) {
        callback?.onClose(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onVideoComplete(gm: MediationAdBase, type: GromoreAdType?) {
        // There is no ?. here, so notifyVideoComplete must accept the nullable callback as its
        // receiver. A null callback is handled inside that function.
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

    override fun onBeforeAdShow(gm: MediationAdBase?) {
    }

    override fun onRewardArrived(gm: AdSource, config: RewardArrivedInfo) {
        // Passes on all five RewardArrivedInfo fields in this order. The AdSource argument is not
        // used.
        callback?.onRewardVerify(
            config.rewardName,
            config.rewardAmount,
            config.errorCode,
            config.errorMsg,
            config.isRewardValid
        )
    }

}

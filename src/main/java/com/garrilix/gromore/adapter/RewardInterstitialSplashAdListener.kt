/*
 * Maps the AdEventListener events of a reward splash ad onto an optional AdListener4. Each call
 * gets the type from ConvertAdType.convertAdType and an ecpm built from the MediationAdBase.
 * Unlike the AdListener2 listeners, onRewardArrived here receives a MediationAdBase instead of an
 * AdSource. Events pass straight through, with no stored state. Calls written with ?. are skipped
 * when callback is null.
 */
package com.garrilix.gromore.adapter

import app.core.AdEventListener
import app.core.AdListener4
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * 穿山激励开屏广告回调监听
 */
class RewardInterstitialSplashAdListener(private val callback: AdListener4?) : AdEventListener {

    /**
     * Has no override and an empty body, so nothing calls back from here.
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
        // The failure event has no ad type, so convertAdType receives null. The numeric code
        // becomes a string, for example 3 becomes "3".
        callback?.onError(ConvertAdType.convertAdType(null), "$code", msg)
    }

    override fun onAdShow(gm: MediationAdBase, type: GromoreAdType?) {
        // Impressions report gm.toRewardShowEcpm(), and every other event reports ConvertEcpm(gm).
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
        // isCarouseShow is dropped before onClose.
        callback?.onClose(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onVideoComplete(gm: MediationAdBase, type: GromoreAdType?) {
        // There is no ?. here: notifyVideoComplete and notifyVideoSkipped take the nullable
        // callback as receiver, so a null callback is handled in those functions.
        callback.notifyVideoComplete(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onVideoSkipped(gm: MediationAdBase, type: GromoreAdType?) {
        callback.notifyVideoSkipped(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    /**
     * Empty, so nothing is reported before the ad shows.
     */
    override fun onBeforeAdShow(gm: MediationAdBase?) {
    }

    override fun onCancel(gm: MediationAdBase, type: GromoreAdType?) {
        callback?.onCancel(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onRewardArrived(gm: MediationAdBase, config: RewardArrivedInfo) {
        // Forwards every RewardArrivedInfo field in declaration order, and gm is unused.
        callback?.onRewardVerify(
            config.rewardName,
            config.rewardAmount,
            config.errorCode,
            config.errorMsg,
            config.isRewardValid
        )
    }

}

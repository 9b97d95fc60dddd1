/*
 * Forwards the AdEventListener events of a reward splash ad to an optional AdListener4 named
 * againCallback. It converts types and ecpm the same way as RewardInterstitialSplashAdListener.
 * The exception is onFail: with no type argument, it fixes the type to REWARD_INTERFULL_SPLASH
 * instead of null. There is no shared state, and each event maps to exactly one againCallback
 * call.
 */
package com.garrilix.gromore.adapter

import app.core.AdEventListener
import app.core.AdListener4
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * When againCallback is null, the ?. calls skip the event.
 */
class RewardInterstitialSplashAgainAdListener constructor(private val againCallback: AdListener4?) :
    AdEventListener {

    fun onAdLoading() {
    }

    override fun onSuccess(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback?.onFinished(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onFail(errCode: Int, errMsg: String) {
        // Failures are always tagged REWARD_INTERFULL_SPLASH because onFail gives no type. errCode
        // is sent as text, so 500 becomes "500".
        againCallback?.onError(ConvertAdType.convertAdType(GromoreAdType.REWARD_INTERFULL_SPLASH),"$errCode",errMsg)
    }

    override fun onAdShow(gm: MediationAdBase, type: GromoreAdType?) {
        // Show uses toRewardShowEcpm, and the other events use ConvertEcpm.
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
        // isCarouseShow does not reach againCallback.
        againCallback?.onClose(ConvertAdType.convertAdType(type),ConvertEcpm(gm))
    }

    override fun onVideoComplete(gm: MediationAdBase, type: GromoreAdType?) {
        // These calls have no ?. guard, so notifyVideoComplete and notifyVideoSkipped accept
        // AdListener4? as receiver and handle null themselves.
        againCallback.notifyVideoComplete(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    override fun onVideoSkipped(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback.notifyVideoSkipped(ConvertAdType.convertAdType(type), ConvertEcpm(gm))
    }

    /**
     * Empty, so no event is raised before showing.
     */
    override fun onBeforeAdShow(gm: MediationAdBase?) {

    }

    override fun onCancel(gm: MediationAdBase, type: GromoreAdType?) {
        againCallback?.onCancel(
            ConvertAdType.convertAdType(type),
            ConvertEcpm(gm)
        )
    }

    override fun onRewardArrived(gm: MediationAdBase, config: RewardArrivedInfo) {
        // Passes the five reward fields in this order. The MediationAdBase argument goes unused.
        againCallback?.onRewardVerify(
            config.rewardName,
            config.rewardAmount,
            config.errorCode,
            config.errorMsg,
            config.isRewardValid
        )
    }
}

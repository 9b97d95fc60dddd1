/*
 * Passes mediation reward-ad callbacks on to an optional AdListener4. Each event first converts
 * the GromoreAdType with ConvertAdType and wraps the ad in ConvertEcpm. When the listener is null,
 * the event is dropped. Show events use the show-specific wrapper, and reward arrival passes on
 * the fields of the info object. Video progress goes through the helper extensions, which filter
 * for listeners that track video progress.
 */
package com.garrilix.gromore.adapter

import app.core.AdListener4
import app.core.AdListener2
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.garrilix.wrapper.ad.constans.GromoreAdType

class RewardRewardAdCallback(private val againCallback: AdListener4?) : AdListener2 {
    override fun onAdClicked(ad: MediationAdBase, type: GromoreAdType) {
        againCallback?.reportClick(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onAdClose(ad: MediationAdBase, verify: Boolean, type: GromoreAdType) {
        againCallback?.onClose(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    fun onAdLoading() {}

    override fun onAdShow(ad: MediationAdBase, type: GromoreAdType) {
        // toRewardShowEcpm passes true to ConvertEcpm, unlike the other events, which use the
        // one-argument form.
        againCallback?.reportShow(ConvertAdType.convertAdType(type), ad.toRewardShowEcpm())
    }

    override fun onBeforeAdShow(ad: MediationAdBase) {}

    override fun onCancel(ad: MediationAdBase, type: GromoreAdType) {
        againCallback?.onCancel(ConvertAdType.convertAdType(type), ConvertEcpm(ad))
    }

    override fun onFail(code: Int, errorMsg: String) {
        // A failure carries no ad type, so it is always reported as REWARD_REWARD, with the
        // numeric code turned into a string.
        againCallback?.onError(ConvertAdType.convertAdType(GromoreAdType.REWARD_REWARD), code.toString(), errorMsg)
    }

    override fun onRewardArrived(
        ad: JlRewardAd,
        info: RewardArrivedInfo
    ) {
        againCallback?.onRewardVerify(info.rewardName, info.rewardAmount, info.errorCode,info.errorMsg,info.isRewardValid)
    }

    override fun onSuccess(ad: MediationAdBase, type: GromoreAdType) {
        againCallback?.verifyReward(ConvertAdType.convertAdType(type),ConvertEcpm(ad))
    }

    override fun onVideoComplete(ad: MediationAdBase, type: GromoreAdType) {
        // No safe call is needed here, because the extension itself returns early on a null or
        // non-video listener.
        againCallback.notifyVideoComplete(ConvertAdType.convertAdType(type),ConvertEcpm(ad))
    }

    override fun onVideoSkipped(ad: MediationAdBase, type: GromoreAdType) {
        againCallback.notifyVideoSkipped(ConvertAdType.convertAdType(type),ConvertEcpm(ad))
    }
}

package app.core

import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/**
 * Events of one reward-type show (reward, dual reward, reward + interstitial, Mode 4), as the
 * GroMore adapter hands them to the app's controller.
 */
interface AdListener4 {
    fun onAdShow(adType: AdType, ecpmInfo: AdInfo)

    fun onAdClick(adType: AdType, ecpmInfo: ConvertEcpm)

    fun reportShow(adType: AdType, ecpmInfo: AdInfo) = onAdShow(adType, ecpmInfo)

    fun reportClick(adType: AdType, ecpmInfo: ConvertEcpm) = onAdClick(adType, ecpmInfo)

    fun onClose(adType: AdType, ecpmInfo: AdInfo)

    fun onCancel(adType: AdType, info: ConvertEcpm?)

    fun onError(adType: AdType, code: String?, msg: String?)

    /** The ad was watched through: the reward-type listeners' name for [verifyReward]. */
    fun onFinished(adType: AdType, ecpmInfo: AdInfo) = verifyReward(adType, ecpmInfo)

    fun verifyReward(adType: AdType, ecpmInfo: AdInfo)

    fun onRewardVerify(rewardType: String?, rewardName: String?, extra: String?, detail: String?, verified: Boolean)
}

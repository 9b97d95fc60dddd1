package app.core

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/**
 * What the app hears of one ad request: shown, clicked, closed, finished ([onSuccess]), failed
 * ([onReward] with the error code and message; [onError2] with a message only), and the reward's
 * verification extra.
 */
interface AdFlowContext {
    fun onSuccess(first: String?, second: String?)

    fun onError2(message: String?)

    fun onClose()

    fun onShow(adType: AdType, first: String?, second: String?)

    fun onClick(first: String?, second: String?)

    fun onReward(first: String?, second: String?, third: String?)

    fun onRewardArrived(extra: String?) {}
}

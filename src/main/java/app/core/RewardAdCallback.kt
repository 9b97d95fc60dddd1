package app.core

/** Events of one reward video ([AdSource]) as its SDK listener hands them on. */
interface RewardAdCallback {
    fun onSuccess(ad: AdSource)

    fun onFail(code: Int, errorMsg: String)

    fun onAdShow(ad: AdSource)

    fun onAdClicked(ad: AdSource)

    fun onAdClose(ad: AdSource, completed: Boolean)

    fun onSkip(ad: AdSource)

    fun onVideoComplete(ad: AdSource)

    fun onVideoSkipped(ad: AdSource)

    fun onRewardArrived(ad: AdSource, info: RewardArrivedInfo)
}

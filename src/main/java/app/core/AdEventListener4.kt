package app.core

import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * The events of a Mode 4 bidding ad ([RRIBiddingAd]) as its winner's delegate hands them on: the
 * counterpart of [GromoreAdListener] with the bidding ad in place of the shown one.
 */
interface AdEventListener4 {
    /** Called before the winner is shown; false stops the show. */
    fun onBeforeAdShow(ad: MediationAdBase): Boolean

    fun onSuccess(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onFail(code: Int, errorMsg: String)

    fun onCancel(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo)

    fun onVideoComplete(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onVideoSkipped(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onAdClicked(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onAdShow(ad: RRIBiddingAd, adType: GromoreAdType)

    fun onAdClose(ad: RRIBiddingAd, isReward: Boolean, adType: GromoreAdType)

    fun onAdLoaded(ad: RRIBiddingAd, adType: GromoreAdType) {}

    fun onAdFinished(ad: RRIBiddingAd, adType: GromoreAdType) {}
}

package app.core

import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

/** Events of a reward + interstitial bidding show ([RIBiddingAd.listener]). */
interface AdEventListener3 {
    fun forwardFail(statusCode: Int, errorMsg: String)

    fun forwardSuccess(ad: RIBiddingAd, adType: GromoreAdType?)

    fun forwardVideoComplete(ad: RIBiddingAd, adType: GromoreAdType?)

    fun forwardVideoSkipped(ad: RIBiddingAd, adType: GromoreAdType?)

    fun forwardAdShow(ad: RIBiddingAd, adType: GromoreAdType?)

    fun forwardAdClicked(ad: RIBiddingAd, adType: GromoreAdType?)

    fun forwardAdClose(ad: RIBiddingAd, isComplete: Boolean, adType: GromoreAdType?)

    fun forwardRewardArrived(ad: AdSource, info: RewardArrivedInfo)
}

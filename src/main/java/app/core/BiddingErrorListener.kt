package app.core

import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * Listener of a dual reward bidding show ([com.garrilix.wrapper.ad.bidding.rr.RRBiddingAd.listener]):
 * hands each event on to [callback]; both kinds forward alike.
 */
class BiddingErrorListener(@JvmField val callback: AdListener2?, @JvmField val kind: Int) {
    fun onError(code: Int, msg: String) {
        callback?.onFail(code, msg)
    }

    fun onFailed(code: Int, msg: String) {
        callback?.onFail(code, msg)
    }

    fun onShown(ad: MediationAdBase, type: GromoreAdType?) {
        callback?.onAdShow(ad, type)
    }

    fun onClicked(ad: MediationAdBase, type: GromoreAdType?) {
        callback?.onAdClicked(ad, type)
    }

    fun onClosed(ad: MediationAdBase, isComplete: Boolean, type: GromoreAdType?) {
        callback?.onAdClose(ad, isComplete, type)
    }

    fun onRewardArrived(ad: AdSource, info: RewardArrivedInfo) {
        callback?.onRewardArrived(ad, info)
    }
}

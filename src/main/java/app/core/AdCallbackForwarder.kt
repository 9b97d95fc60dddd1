/*
 * Implements AdEventListener3 by passing each ad event, with its arguments unchanged, to the
 * matching callback of dataListener. Every method chooses a branch by type, but each branch calls
 * the same listener method, so the outcome does not depend on type. Every call goes through a safe
 * call, so a null dataListener turns each forward into a no-op.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * 将广告回调转发给目标监听器。
 */
class AdCallbackForwarder(
        /**
         * 目标监听器。
         */
        val dataListener: AdListener2?,
        val type: Int) : AdEventListener3 {

    /**
     * Status code and message pass through as given, with no mapping or default text.
     */
    override fun forwardFail(statusCode: Int, errorMsg: String) {
        when (type) {
            0 -> {
                dataListener?.onFail(statusCode, errorMsg)
            }
            else ->{
                dataListener?.onFail(statusCode, errorMsg)
            }
        }
    }

    /**
     * adType may be null and is handed on as null.
     */
    override fun forwardSuccess(ad: RIBiddingAd, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onSuccess(ad, adType)
            }
            else ->{
                dataListener?.onSuccess(ad, adType)
            }
        }
    }

    /**
     * The completion and skip events go to separate listener methods, so a listener can tell them
     * apart.
     */
    override fun forwardVideoComplete(ad: RIBiddingAd, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onVideoComplete(ad, adType)
            }
            else ->{
                dataListener?.onVideoComplete(ad, adType)
            }
        }
    }

    override fun forwardVideoSkipped(ad: RIBiddingAd, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onVideoSkipped(ad, adType)
            }
            else ->{
                dataListener?.onVideoSkipped(ad, adType)
            }
        }
    }

    /**
     * Only the listener's onAdShow is called here; no reporting or counting happens in this class.
     */
    override fun forwardAdShow(ad: RIBiddingAd, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onAdShow(ad, adType)
            }
            else ->{
                dataListener?.onAdShow(ad, adType)
            }
        }
    }

    override fun forwardAdClicked(ad: RIBiddingAd, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onAdClicked(ad, adType)
            }
            else ->{
                dataListener?.onAdClicked(ad, adType)
            }
        }

    }

    /**
     * isComplete is forwarded exactly as the caller passed it.
     */
    override fun forwardAdClose(ad: RIBiddingAd, isComplete: Boolean, adType: GromoreAdType?) {
        when (type) {
            0 -> {
                dataListener?.onAdClose(ad, isComplete, adType)
            }
            else ->{
                dataListener?.onAdClose(ad, isComplete, adType)
            }
        }

    }

    /**
     * This is the only event that carries an AdSource and RewardArrivedInfo instead of an
     * RIBiddingAd and ad type.
     */
    override fun forwardRewardArrived(ad: AdSource, info: RewardArrivedInfo) {
        when (type) {
            0 -> {
                dataListener?.onRewardArrived(ad, info)
            }
            else ->{
                dataListener?.onRewardArrived(ad, info)
            }
        }
    }


}

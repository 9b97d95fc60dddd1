/*
 * Forwards ad lifecycle events (success, show, click, reward, video complete or skipped, close,
 * failure) to an optional AdEventListener. Each dispatch method branches on kind, and every branch
 * ends in the same listener call with the arguments unchanged. When listener is null, every
 * dispatch does nothing. No dispatch returns a value or keeps state between calls, so the methods
 * can be called in any order.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAdLauncher
import com.garrilix.wrapper.ad.bidding.sri.SriAdLauncher
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * kind is read only by the when branches. The listener is kept as given and may be null.
 */
class AdListenerWrapper2(
    val listener: AdEventListener?,
    val kind: Int
) : MarkerInterface5 {

    /**
     * The reward info object is handed to the listener as received, with no check or copy here.
     */
    fun dispatchRewardArrived(
        ad: AdSlotRouter,
        info: RewardArrivedInfo
    ) {
        when (kind) {
            0 -> listener?.onRewardArrived(ad, info)
            else -> listener?.onRewardArrived(ad, info)
        }
    }

    /**
     * A failure carries only a code and a message, so the listener gets no ad slot with this
     * event.
     */
    fun dispatchFail(
        errorCode: Int,
        errorMsg: String
    ) {
        when (kind) {
            0 -> {
                SriAdLauncher::class.java
                listener?.onFail(errorCode, errorMsg)
            }

            else -> {
                RIBiddingAdLauncher::class.java
                listener?.onFail(errorCode, errorMsg)
            }
        }
    }

    fun dispatchAdClicked(
        ad: AdSlotRouter,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> {
                SriAdLauncher::class.java
                ad.toString()
                listener?.onAdClicked(ad, adType)
            }

            else -> {
                RIBiddingAdLauncher::class.java
                ad.toString()
                listener?.onAdClicked(ad, adType)
            }
        }
    }

    fun dispatchSuccess(
        ad: AdSlotRouter,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> listener?.onSuccess(ad, adType)
            else -> listener?.onSuccess(ad, adType)
        }
    }

    fun dispatchVideoComplete(
        ad: AdSlotRouter,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> listener?.onVideoComplete(ad, adType)
            else -> listener?.onVideoComplete(ad, adType)
        }
    }

    fun dispatchAdShow(
        ad: AdSlotRouter,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> {
                SriAdLauncher::class.java
                ad.toString()
                listener?.onAdShow(ad, adType)
            }

            else -> {
                RIBiddingAdLauncher::class.java
                ad.toString()
                listener?.onAdShow(ad, adType)
            }
        }
    }

    fun dispatchVideoSkipped(
        ad: AdSlotRouter,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> listener?.onVideoSkipped(ad, adType)
            else -> listener?.onVideoSkipped(ad, adType)
        }
    }

    /**
     * isRewardVerify is passed through unchanged. This wrapper neither checks nor changes it.
     */
    fun dispatchAdClose(
        ad: AdSlotRouter,
        isRewardVerify: Boolean,
        adType: GromoreAdType?
    ) {
        when (kind) {
            0 -> {
                SriAdLauncher::class.java
                ad.toString()
                listener?.onAdClose(ad, isRewardVerify, adType)
            }

            else -> {
                RIBiddingAdLauncher::class.java
                ad.toString()
                listener?.onAdClose(ad, isRewardVerify, adType)
            }
        }
    }
}

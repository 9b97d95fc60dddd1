/*
 * Adapts the core AdListener callbacks for an interstitial/full-screen ad to rIBiddingAd's own
 * listener, passing the bidding ad and its adType instead of the core JlInterstitialFullAd object.
 * The task reference, activity and AtomicBoolean flag are only carried through to
 * scheduleInterFullRefillOnce, which onFail and onAdShow both call. The flag is the state this
 * class shares with that helper. Every forward goes through ?., so events are dropped while
 * rIBiddingAd.listener is null.
 */
package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import app.core.AdListener
import app.core.JlInterstitialFullAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred

// Forwards interstitial/full-screen ad events to the bidding ad's listener and
// schedules a single refill once the ad has shown or failed.
class RIBiddingAdShowListener(
    private val rIBiddingAd: RIBiddingAd,
    private val interFullTaskRef: Deferred<*>?,
    private val activity: Activity,
    private val interFullRefillScheduled: AtomicBoolean
) : AdListener {
    override fun onSuccess(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardSuccess(
            rIBiddingAd,
            rIBiddingAd.adType
        )
    }
    override fun onFail(code: Int, errorMsg: String) {
        // On failure the refill is scheduled before the failure is forwarded, so it is requested
        // even when listener is null.
        scheduleInterFullRefillOnce(interFullTaskRef, activity, interFullRefillScheduled, rIBiddingAd)
        rIBiddingAd.listener?.forwardFail(
            code,
            errorMsg
        )
    }

    override fun onAdShow(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardAdShow(
            rIBiddingAd,
            rIBiddingAd.adType
        )
        // Here the show event is forwarded first and the refill is requested afterwards.
        scheduleInterFullRefillOnce(interFullTaskRef, activity, interFullRefillScheduled, rIBiddingAd)
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardAdClicked(
            rIBiddingAd,
            rIBiddingAd.adType
        )
    }

    override fun onAdClose(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardAdClose(
            rIBiddingAd,
            true,
            rIBiddingAd.adType
        )
    }

    override fun onVideoStart() {
    }

    override fun onVideoComplete(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardVideoComplete(
            rIBiddingAd,
            rIBiddingAd.adType
        )
    }
    override fun onVideoSkipped(ad: JlInterstitialFullAd) {
        rIBiddingAd.listener?.forwardVideoSkipped(
            rIBiddingAd,
            rIBiddingAd.adType
        )
    }
}

/*
 * Forwards each AdEventListener4 event to a GromoreAdListener delegate with the same arguments.
 * Each call is wrapped so that a RuntimeException or LinkageError thrown by the delegate stops
 * here instead of reaching whoever invokes this listener. Other Throwables still propagate. The
 * wrapper keeps no state and passes events on in the order it receives them.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * The delegate receives every event. Its failures are caught by this class, and nothing else about
 * the delegate is checked.
 */
class GromoreAdCallbackWrapper(val delegate: GromoreAdListener) : AdEventListener4 {
    override fun onSuccess(gad: RRIBiddingAd, adType: GromoreAdType) {
        // Both catch blocks are empty, so a failing delegate leaves no log, rethrow or return
        // signal. Every method below uses the same pattern.
        try {
            delegate.onSuccess(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onVideoComplete(gad: RRIBiddingAd, adType: GromoreAdType) {
        try {
            delegate.onVideoComplete(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onAdShow(gad: RRIBiddingAd, adType: GromoreAdType) {
        try {
            delegate.onAdShow(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onCancel(gad: RRIBiddingAd, adType: GromoreAdType) {
        try {
            delegate.onCancel(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onAdClicked(gad: RRIBiddingAd, adType: GromoreAdType) {
        try {
            delegate.onAdClicked(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onAdClose(gad: RRIBiddingAd, isReward: Boolean, adType: GromoreAdType) {
        try {
            delegate.onAdClose(gad, isReward, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onVideoSkipped(gad: RRIBiddingAd, adType: GromoreAdType) {
        try {
            delegate.onVideoSkipped(gad, adType)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Unlike the other events, this one carries a JlRewardAd and RewardArrivedInfo rather than an
     * RRIBiddingAd and ad type, and they are passed on unchanged.
     */
    override fun onRewardArrived(
        ad: JlRewardAd,
        info: RewardArrivedInfo
    ) {
        try {
            delegate.onRewardArrived(ad, info)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Failures carry only a code and a message, with no ad object, and both are forwarded as is.
     */
    override fun onFail(code: Int, errorMsg: String) {
        try {
            delegate.onFail(code, errorMsg)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onBeforeAdShow(gad: MediationAdBase): Boolean {
        try {
            delegate.onBeforeAdShow(gad)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
          // This method returns true whether the delegate succeeded or threw. Any result the
          // delegate produces is not used.
          return  true
    }




}

/*
 * Relays native feed-ad interactions to the slot listener as AdType.FEED: a show reports ecpm
 * info, a click an ad event, a dislike a success with no ad, and a failure a string code with its
 * message. Render success is ignored.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

import app.core.AdSlotListener
import app.core.FeedAdWrapper
import app.core.AdInteractionListener
import app.core.ReportingAdListener

/**
 * The callback must be a ReportingAdListener or null, or the cast in each relay throws.
 */
internal class NativeAdCallbackAdapter(
    private val callback: AdSlotListener?
) : AdInteractionListener {
    override fun onAdShow(ad: FeedAdWrapper) {
        (callback as ReportingAdListener?)?.onEcpmInfo(AdType.FEED, ConvertEcpm(ad))
    }

    override fun onAdClick(ad: FeedAdWrapper) {
        (callback as ReportingAdListener?)?.onAdEvent(AdType.FEED, ConvertEcpm(ad))
    }

    override fun dislike() {
        (callback as ReportingAdListener?)?.onAdSuccess(AdType.FEED, ConvertEcpm(null))
    }

    override fun onFail(code: Int, msg: String) {
        (callback as ReportingAdListener?)?.reportEcpm(AdType.FEED, code.toString(), msg)
    }

    override fun onRenderSuccess(ad: FeedAdWrapper) = Unit
}

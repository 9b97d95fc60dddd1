/*
 * Forwards the owner's current ad to the listener's callback just before showing, and does nothing
 * when the owner has no listener.
 */
package com.garrilix.wrapper.ad.bidding.rr

import app.core.BiddingErrorListener

internal class BeforeShowNotifier(
    private val owner: RRBiddingAd
) {
    fun notifyBeforeShow() {
        owner.listener?.let { listener ->
            val currentAd = owner.currentAd
            // The cast exposes the kind and callback fields used below.
            val errorListener = listener as BiddingErrorListener
            // Every listener kind forwards to the same callback.
            when (errorListener.kind) {
                0 -> errorListener.callback?.onBeforeAdShow(currentAd)
                else -> errorListener.callback?.onBeforeAdShow(currentAd)
            }
        }
    }
}

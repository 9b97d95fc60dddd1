package com.garrilix.wrapper.ad.bidding.ri

import app.core.AdCallbackForwarder

private fun RIBiddingAd.notify展示前上报() {
    // A null listener skips the event; a non-null one is cast to AdCallbackForwarder.
    val forwarder = listener as AdCallbackForwarder? ?: return
    val callback = forwarder.callback
    // Both forwarder kinds pass the event on the same way
    when (forwarder.kind) {
        0 -> callback?.onBeforeAdShow(delegateAd)
        else -> callback?.onBeforeAdShow(delegateAd)
    }
}

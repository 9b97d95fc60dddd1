package com.garrilix.common.ad.report

import app.core.AdFlowContext

internal class AdWrapperRewardBiddingClose(
    private val callback: AdFlowContext?,
) : () -> Unit {
    /** Notifies the caller's callback of the close. */
    override fun invoke() {
        // A null callback makes the close a no-op rather than an error.
        callback?.onClose()
    }
}

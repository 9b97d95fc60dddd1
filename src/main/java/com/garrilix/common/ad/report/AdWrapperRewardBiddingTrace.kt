package com.garrilix.common.ad.report

import app.core.AdStats
import app.core.RequestTrace

/** Forwards a request trace observation to [AdStats.reportObservation]. */
internal object AdWrapperRewardBiddingTrace : (RequestTrace, Int) -> Unit {
    /**
     * The mask passes through unchanged, with no filtering done here.
     */
    override fun invoke(trace: RequestTrace, mask: Int) {
        AdStats.reportObservation(trace, mask)
    }
}

package com.garrilix.wrapper.ad.bidding.ri

/**
 * Sent as a failure with code -1, not as a close event.
 */
private fun RIBiddingAd.report广告页面已关闭() {
    listener?.forwardFail(
        -1,
        "广告页面已关闭"
    )
}

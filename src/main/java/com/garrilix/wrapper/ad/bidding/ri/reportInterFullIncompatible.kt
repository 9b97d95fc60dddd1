package com.garrilix.wrapper.ad.bidding.ri

/**
 * Reports code -1 with a fixed message; nothing happens without a listener.
 */
private fun RIBiddingAd.report激励插全屏竞价接口不兼容() {
    listener?.forwardFail(
        -1,
        "激励插全屏竞价接口不兼容"
    )
}

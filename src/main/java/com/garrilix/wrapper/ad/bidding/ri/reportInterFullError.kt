package com.garrilix.wrapper.ad.bidding.ri

/**
 * Reports with code -1; a null message falls back to a fixed placeholder.
 */
private fun RIBiddingAd.report激励插全屏竞价异常(e: Exception) {
    listener?.forwardFail(
        -1,
        "激励插全屏竞价异常: ${e.message ?: "未知"}"
    )
}

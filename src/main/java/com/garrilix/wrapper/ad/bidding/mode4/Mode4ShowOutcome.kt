package com.garrilix.wrapper.ad.bidding.mode4

/** How one Mode 4 show attempt ended ([RRIBiddingAd]). */
enum class Mode4ShowOutcome {
    COMPLETED,
    SHOW_THREW,
    NO_WINNER,
    PRE_SHOW_BLOCKED,
    PRE_SHOW_REJECTED,
    PREPARATION_REJECTED,
    MARK_SHOW_REJECTED,
}

package com.garrilix.wrapper.ad.bidding.mode4

/** The three placements of a Mode 4 bidding show: reward slot 1, reward slot 2, the interstitial. */
enum class Mode4CandidateKind(val fixedOrder: Int, val isReward: Boolean) {
    REWARD_PRIMARY(0, true),
    REWARD_SECONDARY(1, true),
    INTERFULL(2, false),
}

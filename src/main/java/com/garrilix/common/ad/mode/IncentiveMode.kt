package com.garrilix.common.ad.mode

/** The server's `incentiveBidding` value; anything else is LEGACY_OR_INVALID. */
enum class IncentiveMode(val serverValue: String?) {
    SINGLE("1"),
    DUAL_REWARD("2"),
    SERVER_AB_SENTINEL("3"),
    DUAL_REWARD_INTERFULL("4"),
    LEGACY_OR_INVALID(null)
}

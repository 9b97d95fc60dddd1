package com.garrilix.wrapper.ad.cache

/** Which cache a policy fills: legacy or Mode 4, reward or interstitial. */
enum class AdCachePolicyKind {
    LEGACY_REWARD,
    MODE4_REWARD,
    LEGACY_INTERFULL,
    MODE4_INTERFULL
}

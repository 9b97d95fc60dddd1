package com.garrilix.wrapper.ad.cache

/** Which cache a policy fills: legacy or Mode 4, reward or interstitial; [policyId] keys its targets. */
enum class AdCachePolicyKind(val policyId: String) {
    LEGACY_REWARD("legacy_reward"),
    MODE4_REWARD("mode4_reward"),
    LEGACY_INTERFULL("legacy_interfull"),
    MODE4_INTERFULL("mode4_interfull");

    /** Legacy policies run outside Mode 4 and use generation 0. */
    fun isLegacy(): Boolean = this == LEGACY_REWARD || this == LEGACY_INTERFULL
}

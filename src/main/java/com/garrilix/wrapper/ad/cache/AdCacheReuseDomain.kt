package com.garrilix.wrapper.ad.cache

/** Where a cached ad may be reused. */
enum class AdCacheReuseDomain {
    REWARD,
    LEGACY_INTERFULL,
    MODE4_INTERFULL
}

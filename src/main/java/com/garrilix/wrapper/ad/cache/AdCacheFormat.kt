package com.garrilix.wrapper.ad.cache

/** The ad format a cache entry holds. */
enum class AdCacheFormat {
    REWARD,
    INTERFULL
}

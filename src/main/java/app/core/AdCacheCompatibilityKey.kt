package app.core

import com.garrilix.wrapper.ad.cache.AdCacheFormat
import com.garrilix.wrapper.ad.cache.AdCacheReuseDomain

/**
 * Which cached ads can stand in for each other: same format, placement, uid generation, load
 * options and reuse domain.
 */
data class AdCacheCompatibilityKey(
    val adFormat: AdCacheFormat,
    val placementId: String,
    val uidGeneration: Long,
    val optionKey: String,
    val reuseDomain: AdCacheReuseDomain,
) {
    companion object {
        fun create(
            adFormat: AdCacheFormat,
            placementId: String,
            uidGeneration: Long,
            optionKey: String,
            reuseDomain: AdCacheReuseDomain,
        ): AdCacheCompatibilityKey = AdCacheCompatibilityKey(adFormat, placementId, uidGeneration, optionKey, reuseDomain)
    }
}

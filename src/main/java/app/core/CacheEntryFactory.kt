/*
 * Builds the task key for caching an ad, but only after checking that the policy kind matches the
 * compatibility key's ad format and reuse domain. Both reward kinds accept the REWARD domain,
 * while each interfull kind needs its own domain, so a mismatch throws instead of producing a key.
 */
package app.core

import com.garrilix.wrapper.ad.cache.AdCacheFormat
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.cache.AdCacheReuseDomain

class CacheEntryFactory {
    fun create(
        policy: AdCachePolicy,
        compatibilityKey: AdCacheCompatibilityKey
    ): AdCacheTaskKey {
        // The when has no else branch and covers every policy kind, so adding a kind will not
        // compile until it gets a branch here.
        val compatible = when (policy.policyKind) {
            AdCachePolicyKind.LEGACY_REWARD,
            AdCachePolicyKind.MODE4_REWARD -> compatibilityKey.adFormat == AdCacheFormat.REWARD &&
                compatibilityKey.reuseDomain == AdCacheReuseDomain.REWARD

            AdCachePolicyKind.LEGACY_INTERFULL -> compatibilityKey.adFormat == AdCacheFormat.INTERFULL &&
                compatibilityKey.reuseDomain == AdCacheReuseDomain.LEGACY_INTERFULL

            AdCachePolicyKind.MODE4_INTERFULL -> compatibilityKey.adFormat == AdCacheFormat.INTERFULL &&
                compatibilityKey.reuseDomain == AdCacheReuseDomain.MODE4_INTERFULL
        }
        // require throws IllegalArgumentException with this message, so a caller never gets a key
        // that pairs a policy with the wrong domain.
        require(compatible) { "cache policy is incompatible with the compatibility key" }
        // The key holds the policy id, the policy generation and the whole compatibility key.
        return AdCacheTaskKey(
            policyId = policy.policyKind.policyId,
            modeGeneration = policy.generation,
            compatibilityKey = compatibilityKey
        )
    }
}

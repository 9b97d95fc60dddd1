/*
 * Builds ad cache policies from fixed presets: the two legacy kinds take a caller-chosen target
 * capacity with no refill interval, while the two mode4 kinds share createPolicy, which takes a
 * refill interval and fixes capacity and retention at 1. All four use the same expiration age,
 * fresh-load timeouts and retry delays, so each preset must be edited separately.
 */
package app.core

import com.garrilix.wrapper.ad.cache.AdCachePolicyKind

class CachePolicyFactory {
    /**
     * The retry delays 5,000, 15,000 and 30,000 passed to RetryDelays.of match legacyReward, which
     * differs from this preset only in kind.
     */
    fun legacyInterFull(targetCapacity: Int): AdCachePolicy =
        AdCachePolicy(
            /* kind */ AdCachePolicyKind.LEGACY_INTERFULL,
            /* refillIntervalMillis */ 0L,
            /* targetCapacity */ targetCapacity,
            /* expirationPolicy */ AdCacheAgePolicy(1_800_000L),
            /* freshLoadPolicy */ AdLoadTimeoutPolicy(45_000L, 50_000L),
            /* waitPolicy */ AdLoadTimeoutPolicy(45_000L, null),
            /* retryPolicy */ RetryDelays.of(5_000L, 15_000L, 30_000L),
            /* retentionCapacity */ null,
        )

    fun legacyReward(targetCapacity: Int): AdCachePolicy =
        AdCachePolicy(
            /* kind */ AdCachePolicyKind.LEGACY_REWARD,
            /* refillIntervalMillis */ 0L,
            /* targetCapacity */ targetCapacity,
            /* expirationPolicy */ AdCacheAgePolicy(1_800_000L),
            /* freshLoadPolicy */ AdLoadTimeoutPolicy(45_000L, 50_000L),
            /* waitPolicy */ AdLoadTimeoutPolicy(45_000L, null),
            /* retryPolicy */ RetryDelays.of(5_000L, 15_000L, 30_000L),
            /* retentionCapacity */ null,
        )

    fun mode4InterFull(refillIntervalMillis: Long): AdCachePolicy =
        createPolicy(AdCachePolicyKind.MODE4_INTERFULL, refillIntervalMillis)

    fun mode4Reward(refillIntervalMillis: Long): AdCachePolicy =
        createPolicy(AdCachePolicyKind.MODE4_REWARD, refillIntervalMillis)

    /**
     * Unlike the legacy presets, the wait policy here also carries 50,000, and retention capacity
     * is 1 rather than null.
     */
    private fun createPolicy(policyKind: AdCachePolicyKind, refillIntervalMillis: Long): AdCachePolicy =
        AdCachePolicy(
            /* kind */ policyKind,
            /* refillIntervalMillis */ refillIntervalMillis,
            /* targetCapacity */ 1,
            /* expirationPolicy */ AdCacheAgePolicy(1_800_000L),
            /* freshLoadPolicy */ AdLoadTimeoutPolicy(45_000L, 50_000L),
            /* waitPolicy */ AdLoadTimeoutPolicy(45_000L, 50_000L),
            /* retryPolicy */ RetryDelays.of(5_000L, 15_000L, 30_000L),
            /* retentionCapacity */ 1,
        )
}

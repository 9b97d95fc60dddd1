/*
 * Builds and tracks cache keys for reward and interstitial-full ads. recordTarget and lookupTarget
 * keep a target capacity in a concurrent map keyed by policy id, policy generation and placement.
 * reserveEntry and peekEntry both check the format against the policy and check the placement id.
 * They then combine these with an option key and a uid generation into a task key. Both read the
 * same tracker: reserve may start a new uid generation, while peek only reads it and yields null
 * when the uid is not current.
 */
package com.garrilix.wrapper.ad.cache

import app.core.AdCacheCompatibilityKey
import app.core.AdCacheOptionKey
import app.core.AdCachePolicy
import app.core.AdCacheTargetKey
import app.core.AdCacheTaskKey
import app.core.UidGenerationState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

internal class AdCacheStore @JvmOverloads constructor(
    private val uidGenerationTracker: AdCacheUidGenerationTracker = AdCacheUidGenerationTracker(),
) {
    private val store = ConcurrentHashMap<AdCacheTargetKey, Int>()

    companion object {
        internal fun resolveReuseDomain(
            policyKind: AdCachePolicyKind,
            adFormat: AdCacheFormat,
        ): AdCacheReuseDomain {
            // Both reward kinds share one REWARD domain, while each interstitial-full kind gets
            // its own. A format that does not fit the kind throws IllegalArgumentException, e.g.
            // MODE4_REWARD with INTERFULL.
            return when (policyKind) {
                AdCachePolicyKind.LEGACY_REWARD,
                AdCachePolicyKind.MODE4_REWARD -> {
                    require(adFormat == AdCacheFormat.REWARD) {
                        "Reward policy requires Reward format"
                    }
                    AdCacheReuseDomain.REWARD
                }

                AdCachePolicyKind.LEGACY_INTERFULL -> {
                    require(adFormat == AdCacheFormat.INTERFULL) {
                        "legacy InterFull policy requires InterFull format"
                    }
                    AdCacheReuseDomain.LEGACY_INTERFULL
                }

                AdCachePolicyKind.MODE4_INTERFULL -> {
                    require(adFormat == AdCacheFormat.INTERFULL) {
                        "mode4 InterFull policy requires InterFull format"
                    }
                    AdCacheReuseDomain.MODE4_INTERFULL
                }
            }
        }

        // Examples: "" and "  " fail as blank, " 42" fails on edge whitespace, and "0" fails as
        // zero. Each failure throws IllegalArgumentException.
        internal fun validatePlacementId(placementId: String) {
            require(placementId.isNotBlank()) { "placementId must not be blank" }
            require(placementId == placementId.trim()) {
                "placementId must not contain edge whitespace"
            }
            require(placementId != "0") { "placementId must not be zero" }
        }
    }

    fun recordTarget(
        policy: AdCachePolicy,
        placementId: String,
    ): AdCacheTargetKey {
        val key = AdCacheTargetKey(
            policyId = policy.policyKind.policyId,
            modeGeneration = policy.generation,
            placementId = placementId,
        )
        val target = policy.targetCapacity
        // LEGACY_REWARD keeps the larger target, so recording 3 then 2 leaves 3. Other kinds
        // overwrite, so 3 then 2 leaves 2. merge makes the legacy update atomic on the map.
        if (policy.policyKind == AdCachePolicyKind.LEGACY_REWARD) {
            store.merge(key, target) { current, requested -> maxOf(current, requested) }
        } else {
            store[key] = target
        }
        return key
    }

    fun lookupTarget(
        key: AdCacheTargetKey,
        policy: AdCachePolicy,
    ): Int? {
        // A key from another policy id or generation yields null. A matching key with no recorded
        // value falls back to the policy's own targetCapacity.
        if (key.policyId != policy.policyKind.policyId || key.modeGeneration != policy.generation) return null
        return store[key] ?: policy.targetCapacity
    }

    fun reserveEntry(
        policy: AdCachePolicy,
        adFormat: AdCacheFormat,
        placementId: String,
        uid: String?,
        adInitParams: Map<String, Any?>?,
    ): AdCacheTaskKey {
        // Format and placement are checked before the tracker is touched, so bad input throws
        // without starting a new uid generation.
        val reuseDomain = resolveReuseDomain(policy.policyKind, adFormat)
        validatePlacementId(placementId)
        val optionKey = AdCacheOptionKey.buildKey(adFormat, adInitParams)
        val generation = uidGenerationTracker.reserve(uid)
        val compatibilityKey = AdCacheCompatibilityKey.create(
            adFormat = adFormat,
            placementId = placementId,
            uidGeneration = generation,
            optionKey = optionKey,
            reuseDomain = reuseDomain,
        )
        return AdCacheTaskKey.create(policy, compatibilityKey)
    }

    fun peekEntry(
        policy: AdCachePolicy,
        adFormat: AdCacheFormat,
        placementId: String,
        uid: String?,
        adInitParams: Map<String, Any?>?,
    ): AdCacheTaskKey? {
        val reuseDomain = resolveReuseDomain(policy.policyKind, adFormat)
        validatePlacementId(placementId)
        val optionKey = AdCacheOptionKey.buildKey(adFormat, adInitParams)
        // Null when this uid is not the one last reserved, or when none has been reserved. Peeking
        // never changes the generation.
        val generation = uidGenerationTracker.peek(uid) ?: return null
        val compatibilityKey = AdCacheCompatibilityKey.create(
            adFormat = adFormat,
            placementId = placementId,
            uidGeneration = generation,
            optionKey = optionKey,
            reuseDomain = reuseDomain,
        )
        return AdCacheTaskKey.create(policy, compatibilityKey)
    }
}

/**
 * Holds the hash of the last reserved uid and its generation as one atomic pair, starting with no
 * hash at generation 0.
 */
internal class AdCacheUidGenerationTracker {
    val state = AtomicReference(UidGenerationState(null, 0L))

    // A uid different from the current one starts a new generation, so keys built for the old uid no longer match.
    fun reserve(uid: String?): Long {
        // A null uid is hashed as an empty one, so null and "" count as the same uid.
        val uidHash = AdCacheKeyHasher.sha256Hex("uid\u0000" + (uid ?: ""))
        // Retries when another thread swaps the state between get and compareAndSet. Example: at
        // (A, 1), reserve(B) gives 2 and a later reserve(A) gives 3, not 1.
        while (true) {
            val current = state.get()
            if (current.uidHash == uidHash) return current.generation
            // Throws IllegalStateException rather than letting the counter wrap past
            // Long.MAX_VALUE.
            check(current.generation < Long.MAX_VALUE) { "cache generation exhausted" }
            val next = UidGenerationState(uidHash, current.generation + 1L)
            if (state.compareAndSet(current, next)) return next.generation
        }
    }

    fun peek(uid: String?): Long? {
        val uidHash = AdCacheKeyHasher.sha256Hex("uid\u0000" + (uid ?: ""))
        val current = state.get()
        return if (current.uidHash == uidHash && current.generation > 0L) current.generation else null
    }
}

/*
 * Configuration text is hashed with a fixed prefix and compared against one atomically held
 * digest-and-counter pair; registering a configuration advances the counter, and lookups report it
 * only when the digests match.
 */
package app.core

import com.garrilix.wrapper.ad.cache.AdCacheKeyHasher
import java.util.concurrent.atomic.AtomicReference

/**
 * Tracks the cache generation of the current mode-4 configuration; the generation advances
 * whenever a configuration with a different digest is registered.
 */
class MediationCacheGeneration internal constructor() {

    /**
     * Starts with no digest and generation 0, which every lookup treats as absent.
     */
    val cache = AtomicReference(State(null, 0L))

    fun getCachedGeneration(configurationMaterial: String): Long? {
        if (configurationMaterial.isBlank()) return null
        val digest = AdCacheKeyHasher.sha256Hex("mode4\u0000$configurationMaterial")
        val state = cache.get()
        val generation = state.generation
        // Returns null when the digest differs or nothing has been registered yet.
        return state.configurationDigest.takeIf { it == digest && generation > 0L }?.let { generation }
    }

    fun bumpGeneration(configurationMaterial: String): Long {
        require(configurationMaterial.isNotBlank()) { "mode4 configuration material must not be blank" }
        val digest = AdCacheKeyHasher.sha256Hex("mode4\u0000$configurationMaterial")
        // If another thread swaps the state between get and compareAndSet, the loop retries from
        // the fresh state; registering A gives 1, A again stays 1, B gives 2, and A afterwards
        // gives 3.
        while (true) {
            val current = cache.get()
            if (current.configurationDigest == digest) return current.generation
            // Fails instead of wrapping past Long.MAX_VALUE.
            check(current.generation < Long.MAX_VALUE) { "cache generation exhausted" }
            val next = State(digest, current.generation + 1L)
            if (cache.compareAndSet(current, next)) return next.generation
        }
    }

    fun currentGeneration(): Long? {
        val state = cache.get()
        return state.configurationDigest?.let { state.generation }
    }
}

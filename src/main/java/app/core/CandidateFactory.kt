/*
 * Creates candidate leases, each stamped with a fresh version from the shared counter
 * CandidateLease.version.
 */
package app.core

internal class CandidateFactory {
    fun <T : Any> create(
        candidate: T,
        originCompatibilityKey: AdCacheCompatibilityKey,
    ): CandidateLease<T> {
        while (true) {
            val oldValue = CandidateLease.version.get()
            // The compare-and-set retries when another thread wins the race. Reaching
            // Long.MAX_VALUE stops the loop and throws rather than wrapping around.
            if (oldValue >= Long.MAX_VALUE) break
            val newValue = oldValue + 1L
            if (CandidateLease.version.compareAndSet(oldValue, newValue)) return CandidateLease(candidate, originCompatibilityKey, newValue)
        }
        error("candidate lease version exhausted")
    }
}

package app.core

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * A cached ad lent out of its queue to one show (keyed by the queue's compatibility key). Its state
 * only moves forward: LEASED, SELECTED, SHOW_INVOKED, CONSUMED, or RETURNING / RETURNED /
 * DISCARDED.
 */
class CandidateLease<T : Any> internal constructor(
    val ad: T,
    val key: AdCacheCompatibilityKey,
    val version: Long,
) {
    val stateRef = AtomicReference(CandidateLeaseState.LEASED)

    fun currentState(): CandidateLeaseState = stateRef.get()

    /** True while the ad is lent out and not yet used up or given back. */
    fun isActive(): Boolean = when (stateRef.get()) {
        CandidateLeaseState.LEASED, CandidateLeaseState.SELECTED, CandidateLeaseState.SHOW_INVOKED -> true
        else -> false
    }

    /** Starts handing the lease back to its cache (from LEASED or SELECTED); false from any other state. */
    fun beginReturn(): Boolean =
        stateRef.compareAndSet(CandidateLeaseState.LEASED, CandidateLeaseState.RETURNING) ||
            stateRef.compareAndSet(CandidateLeaseState.SELECTED, CandidateLeaseState.RETURNING)

    /** A shown lease becomes consumed; false from any other state. */
    fun markConsumed(): Boolean =
        stateRef.compareAndSet(CandidateLeaseState.SHOW_INVOKED, CandidateLeaseState.CONSUMED) ||
            stateRef.compareAndSet(CandidateLeaseState.SELECTED, CandidateLeaseState.CONSUMED) ||
            stateRef.compareAndSet(CandidateLeaseState.LEASED, CandidateLeaseState.CONSUMED)

    /** Ends the lease without a show, unless it was already consumed. */
    fun discard() {
        while (true) {
            val current = stateRef.get()
            if (current == CandidateLeaseState.CONSUMED || current == CandidateLeaseState.DISCARDED) return
            if (stateRef.compareAndSet(current, CandidateLeaseState.DISCARDED)) return
        }
    }

    companion object {
        /** The last lease version handed out; every lease gets a distinct, increasing one. */
        internal val version = AtomicLong(0L)

        fun <T : Any> create(ad: T, key: AdCacheCompatibilityKey): CandidateLease<T> =
            CandidateFactory().create(ad, key)
    }
}

/*
 * Records at most one lease per ad object, keyed by object identity rather than equals. Every
 * method is synchronized on the registry, so checks and updates do not interleave across threads.
 * tryAcquire accepts only leases in the LEASED state whose ad is not already held. release and
 * isHeld act only when the stored record matches the given lease exactly, so an older lease for
 * the same ad cannot release or claim a newer record.
 */
package app.core

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import java.util.IdentityHashMap

class CandidateLeaseRegistry {
    /**
     * IdentityHashMap compares keys with ===, so two ads that are equal but distinct objects get
     * separate records.
     */
    private val leases = IdentityHashMap<Any, LeaseRecord>()

    @Synchronized
    fun tryAcquire(lease: CandidateLease<*>): Boolean {
        if (lease.currentState() != CandidateLeaseState.LEASED) {
            return false
        }
        if (leases.containsKey(lease.ad)) {
            return false
        }
        leases[lease.ad] = LeaseRecord(
            candidate = lease.ad,
            lease = lease,
            originCompatibilityKey = lease.key,
            leaseVersion = lease.version,
        )
        return true
    }

    @Synchronized
    fun contains(candidate: Any): Boolean = leases.containsKey(candidate)

    @Synchronized
    fun release(lease: CandidateLease<*>): Boolean {
        val record = leases[lease.ad] ?: return false
        if (!isSameLease(record, lease)) {
            return false
        }
        return leases.remove(lease.ad) != null
    }

    @Synchronized
    fun isHeld(lease: CandidateLease<*>): Boolean {
        val record = leases[lease.ad] ?: return false
        return isSameLease(record, lease)
    }

    @Synchronized
    fun isCandidateReady(candidate: Any): Boolean {
        val record = leases[candidate] ?: return false
        // A record alone does not mean the candidate is ready. The stored lease must also report
        // itself active, and a null lease counts as not ready.
        return record.lease?.isActive() == true
    }

    private companion object {
        /**
         * All four fields must match. For example, the same ad, lease and key with version 2
         * stored but version 3 given returns false.
         */
        private fun isSameLease(record: LeaseRecord, lease: CandidateLease<*>): Boolean {
            return record.candidate === lease.ad
                && record.lease === lease
                && record.originCompatibilityKey == lease.key
                && record.leaseVersion == lease.version
        }
    }
}

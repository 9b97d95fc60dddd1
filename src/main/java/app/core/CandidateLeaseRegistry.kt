package app.core

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import java.util.IdentityHashMap

class CandidateLeaseRegistry {
    /**
     * Candidates are keyed by reference, so two equal but distinct candidate objects are held
     * separately.
     */
    private val leases = IdentityHashMap<Any, LeaseRecord>()

    @Synchronized
    fun tryAcquire(lease: CandidateLease): Boolean {
        // Only a lease in the LEASED state is admitted, and each candidate holds at most one
        // record. A second acquire fails even when it uses the same lease.
        if (lease.state() != CandidateLeaseState.LEASED) {
            return false
        }
        if (leases.containsKey(lease.candidate)) {
            return false
        }
        leases[lease.candidate] = LeaseRecord(
            candidate = lease.candidate,
            lease = lease,
            originCompatibilityKey = lease.compatibilityKey,
            leaseVersion = lease.version,
        )
        return true
    }

    @Synchronized
    fun contains(candidate: AdCandidate): Boolean = leases.containsKey(candidate)

    @Synchronized
    fun release(lease: CandidateLease): Boolean {
        val record = leases[lease.candidate] ?: return false
        // The stored record must match by lease object, compatibility key and version. This stops
        // a stale lease from releasing a newer acquisition on the same candidate.
        if (!isSameLease(record, lease)) {
            return false
        }
        return leases.remove(lease.candidate) != null
    }

    @Synchronized
    fun isHeld(lease: CandidateLease): Boolean {
        val record = leases[lease.candidate] ?: return false
        return isSameLease(record, lease)
    }

    @Synchronized
    fun isCandidateReady(candidate: JlInterstitialFullAd): Boolean {
        val record = leases[candidate] ?: return false
        // Holding a record is not enough; the candidate is ready only while its lease reports
        // active.
        return record.lease?.isActive() == true
    }

    private companion object {
        private fun isSameLease(record: LeaseRecord, lease: CandidateLease): Boolean {
            return record.candidate === lease.candidate
                && record.lease === lease
                && record.originCompatibilityKey == lease.compatibilityKey
                && record.leaseVersion == lease.version
        }
    }
}

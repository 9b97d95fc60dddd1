/*
 * Builds a Mode4ManagedCandidate by first deriving a CandidateSnapshot from the lease's ad, kind,
 * ready flag, timestamp and regex, then pairing it with the lease, gate checker and optional
 * marker.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind

class BidSessionFactory {
    fun create(
        kind: Mode4CandidateKind,
        lease: CandidateLease<*>,
        ready: Boolean,
        timestamp: Long,
        numberRegex: String?,
        operations: AppGateChecker,
        marker: Marker16? = null
    ): Mode4ManagedCandidate {
        return Mode4ManagedCandidate(
            lease,
            CandidateSnapshot.Companion.create(lease.ad, kind, ready, timestamp, numberRegex),
            operations,
            marker
        )
    }
}

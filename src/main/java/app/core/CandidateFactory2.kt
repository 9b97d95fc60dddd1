package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind

/** Builds [CandidateSnapshot]s (its companion). */
class CandidateFactory2 {
    /** [ecpm] becomes the comparable price only when it is a plain unsigned number ("12", "3.50"). */
    fun create(value: Any, kind: Mode4CandidateKind, ready: Boolean, timestamp: Long, ecpm: String?): CandidateSnapshot {
        val price = ecpm?.trim()?.takeIf { CandidateSnapshot.numberRegex.matches(it) }?.toBigDecimal()
        return CandidateSnapshot(value, kind, ready, timestamp, price)
    }
}

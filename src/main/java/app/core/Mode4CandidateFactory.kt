/*
 * Builds a Mode4CandidateRequest from a candidate kind and placement id, without checks.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind

internal class Mode4CandidateFactory {
    fun create(
        kind: Mode4CandidateKind,
        placementId: String
    ): Mode4CandidateRequest = Mode4CandidateRequest(kind, placementId)
}

/*
 * Predicate that keeps only candidate snapshots whose ready flag is set.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.CandidateSnapshot

internal object CandidateReadyKey : (CandidateSnapshot) -> Boolean {
    override fun invoke(ready: CandidateSnapshot): Boolean {
        return ready.ready
    }
}

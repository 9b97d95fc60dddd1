package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateBatch

/** Where a Mode 4 show takes its candidates from: the ready ads of the plan's placements. */
internal interface CandidateLoader {
    /** Leases the plan's ready candidates now (an empty batch when none is ready). */
    fun collectCandidates(plan: Mode4CandidateTakePlan): Mode4CandidateBatch

    /** True while a background load of any of the plan's placements is still running. */
    fun hasPreloaded(plan: Mode4CandidateTakePlan): Boolean

    /** True when [candidate] has a ready ad that a collect would take. */
    fun canCollect(candidate: Mode4CandidateRequest, plan: Mode4CandidateTakePlan): Boolean
}

package app.core

/** A [CandidateLoader] that can also start one foreground load for a Mode 4 show. */
internal interface ForegroundCandidateLoader : CandidateLoader {
    /** True when [request] is busy (a load of it already runs), so no foreground load starts. */
    fun accepts(request: Mode4CandidateRequest, plan: Mode4CandidateTakePlan): Boolean

    /**
     * Starts a load of [request] into its Mode 4 cache; [onTerminal] hears its result once (4 cached,
     * 5 not cached, 6 timed out, 7 stale). False when no load started.
     */
    fun start(request: Mode4CandidateRequest, plan: Mode4CandidateTakePlan, onTerminal: (Int) -> Unit): Boolean
}

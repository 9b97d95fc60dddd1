package app.core

/** One reward show session as [AdCacheTracker] follows it (all times elapsedRealtime, 0 = not yet). */
data class SessionRecord(
    val id: Long,
    val adType: Int,
    val createdAt: Long,
    val firstAdvanceAt: Long = 0L,
    val lastAdvanceAt: Long = 0L,
    val advanceCount: Int = 0,
    val startedAt: Long = 0L,
    val stoppedAt: Long = 0L,
    val resumedAt: Long = 0L,
    val startDelayMillis: Long = 0L,
    val endedAt: Long = 0L,
    /** Time the show's page was seen in front, added up each time the app comes back (AppLifecycleTracker). */
    val visibleDuration: Long = 0L,
) {
    fun copyWith(
        firstAdvanceAt: Long = this.firstAdvanceAt,
        lastAdvanceAt: Long = this.lastAdvanceAt,
        advanceCount: Int = this.advanceCount,
        startedAt: Long = this.startedAt,
        stoppedAt: Long = this.stoppedAt,
        resumedAt: Long = this.resumedAt,
        startDelayMillis: Long = this.startDelayMillis,
        endedAt: Long = this.endedAt,
    ): SessionRecord = copy(
        firstAdvanceAt = firstAdvanceAt,
        lastAdvanceAt = lastAdvanceAt,
        advanceCount = advanceCount,
        startedAt = startedAt,
        stoppedAt = stoppedAt,
        resumedAt = resumedAt,
        startDelayMillis = startDelayMillis,
        endedAt = endedAt,
    )
}

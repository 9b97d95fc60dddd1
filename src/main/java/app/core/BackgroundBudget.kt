package app.core

/** The time one Mode 4 candidate collection may spend waiting on background loads. */
class BackgroundBudget(val startedAtMs: Long, val limitMs: Long) {
    /** The waits already spent, capped at [limitMs]. */
    var consumedMs: Long = 0L
}

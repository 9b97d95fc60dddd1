package app.core

/** Hears why cached reward ads were dropped and when a lease could not be registered. */
interface RewardReporter {
    fun reportDrop(kind: Int, reason: Int, ageMs: Long?)

    fun reportConflict(kind: Int, count: Int, attempts: Int)
}

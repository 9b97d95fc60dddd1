package app.core

import android.os.SystemClock

/**
 * One licence check: when it started, and how it ended.
 */
class LicenseSession {
    val startedAt: Long = SystemClock.elapsedRealtime()
    var outcome: String? = null
        private set
    var success: Boolean = false
        private set

    fun finish(outcome: String, success: Boolean) {
        this.outcome = outcome
        this.success = success
    }
}

/*
 * Applies the result of one ad SDK initialization attempt to the shared AdShowCoordinator state,
 * changing it only under stateLock. Each callback keeps the attempt object and generation it was
 * created for. Results from an attempt that is no longer current are dropped by comparing against
 * initState, initGeneration and initRecord. Success moves the state to READY, while failure queues
 * a delayed retry through InitTimeoutRunnable until the retry budget runs out and then moves to
 * FAILED. Event reporting, posting retries and notifications all run after the lock is released.
 */
package com.daltalin.gm.viewmodel.manager

import android.os.SystemClock
import app.core.InitAttempt
import app.core.MarkerInterface6

class AdInitCallback(
    val manager: AdShowCoordinator,
    val initTask: InitAttempt, val generation: Long
) : MarkerInterface6 {

    override fun onSuccess() {
        var isTrackedSuccess = false
        // All three checks must match, so a late success from a timed-out or replaced attempt
        // cannot change the state. The identity test (===) on initRecord tells apart attempts that
        // share one generation.
        synchronized(manager.stateLock) {
            if (manager.initState == AdShowCoordinator.AdInitState.INITIALIZING
                && manager.initGeneration == generation
                && manager.initRecord === initTask) {
                val timeout = manager.initTimeoutTask
                // Removes the pending timeout runnable so it cannot run after this attempt has
                // already succeeded.
                if (timeout != null) manager.mainHandler.removeCallbacks(timeout)
                manager.initTimeoutTask = null
                manager.initRecord = null
                manager.initRetryCount = 0
                manager.initState = AdShowCoordinator.AdInitState.READY
                isTrackedSuccess = true
            }
        }
        if (isTrackedSuccess) {
            // Elapsed time is measured only when startedAt is positive and is clamped at zero.
            // Success is reported with code 0, whereas onFail reports the parsed failure code.
            val elapsed = if (initTask.startedAt > 0)
                (SystemClock.elapsedRealtime() - initTask.startedAt).coerceAtLeast(0L) else 0L
            AdShowCoordinator.reportTimedEvent(0, initTask.attemptNo, elapsed)
            AdShowCoordinator.showStartupNotice(manager)
        }
    }

    override fun onFail(code: String, msg: String) {
        var retryTask: InitTimeoutRunnable? = null
        var shouldRelease = false
        synchronized(manager.stateLock) {
            // A stale failure returns here without reporting, retrying or notifying.
            if (manager.initState != AdShowCoordinator.AdInitState.INITIALIZING
                || manager.initGeneration != generation
                || manager.initRecord !== initTask) return
            manager.initRecord = null
            // initRetryCount counts retries already queued. At 0 or 1 another retry is queued and
            // the count rises, so a third failure in the same generation goes to FAILED.
            if (manager.initRetryCount < 2) {
                manager.initRetryCount++
                retryTask = InitTimeoutRunnable(manager, generation)
                // Stored in the same slot that onSuccess removes from mainHandler.
                manager.initTimeoutTask = retryTask
            } else {
                manager.initTimeoutTask = null
                manager.initState = AdShowCoordinator.AdInitState.FAILED
                shouldRelease = true
            }
        }
        // A non-numeric code becomes -1, and a numeric one is clamped to ±1,000,000. For example,
        // "2500000" is reported as 1000000.
        val errorCode = code.toIntOrNull()?.let { it.coerceIn(-1_000_000, 1_000_000) } ?: -1
        val elapsed = if (initTask.startedAt > 0)
            (SystemClock.elapsedRealtime() - initTask.startedAt).coerceAtLeast(0L) else 0L
        AdShowCoordinator.reportTimedEvent(errorCode, initTask.attemptNo, elapsed)
        // The retry is posted outside the lock with a 2000 ms delay.
        retryTask?.let { manager.mainHandler.postDelayed(it, 2000L) }
        // notifyStartRequest runs only after the final failure, once the state is FAILED.
        if (shouldRelease) manager.notifyStartRequest()
    }
}

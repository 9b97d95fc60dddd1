/*
 * Keeps one delayed refresh posted on the main handler while a backoff is active. Under the
 * session lock it decides whether a refresh is wanted and how long until backoffUntil. Outside the
 * lock it cancels, keeps or replaces pendingRunnable and refreshDeadline.
 */
package com.garrilix.common.auth

import app.core.CooldownSchedule
import app.core.DelegateRunnable

internal object ScheduleDeferredRefreshAction : () -> Unit {
    override fun invoke() {
        val state = AuthSessionManager.sessionState
        var deadline = 0L
        val schedule = synchronized(state.lock) {
            // In these cases the null branch below cancels any pending post and clears the
            // deadline.
            if (state.refreshInFlight || !state.backoffActive || (state.waiters.isEmpty() && !state.retryScheduled)) {
                null
            } else {
                deadline = state.backoffUntil
                // The delay is clamped at zero: with backoffUntil 5000 and a clock reading of
                // 5200, it is posted with delay 0 rather than -200.
                val delayMs = (state.backoffUntil - state.monotonicClock()).coerceAtLeast(0L)
                CooldownSchedule(state.sessionId, delayMs)
            }
        } ?: run {
            AuthSessionManager.pendingRunnable?.let(AuthSessionManager.mainHandler::removeCallbacks)
            AuthSessionManager.pendingRunnable = null
            AuthSessionManager.refreshDeadline = 0L
            return
        }
        // 已为同一期限排期时不重复投递。
        if (AuthSessionManager.pendingRunnable != null &&
            AuthSessionManager.refreshDeadline == deadline) return
        // Cancels the old post before recording the new one, so this path does not leave two
        // pending.
        AuthSessionManager.pendingRunnable?.let(AuthSessionManager.mainHandler::removeCallbacks)
        val runnable = DelegateRunnable(schedule, 6)
        AuthSessionManager.pendingRunnable = runnable
        AuthSessionManager.refreshDeadline = deadline
        // postDelayed returning false means nothing was queued, so the bookkeeping is reset and
        // the next call can post again.
        if (!AuthSessionManager.mainHandler.postDelayed(runnable, schedule.delayMs)) {
            AuthSessionManager.pendingRunnable = null
            AuthSessionManager.refreshDeadline = 0L
        }
    }
}

/*
 * Holds the refresh state machine behind one lock: whether a refresh is needed or running, the
 * generation of the running one, the waiters queued for its result, and a 5-second backoff after a
 * failure. Each decision method returns a marker that AuthSessionManager acts on outside the lock.
 * completeRefresh and resetForSessionChange hand back the queued waiters and empty the list.
 * authRevision counts successful refreshes, so a caller's snapshot can show that one already
 * happened.
 */
package com.garrilix.common.auth

import android.os.SystemClock
import app.core.AlreadyRefreshed
import app.core.AuthRefreshFailure
import app.core.AwaitRefresh
import app.core.CompletionCallback
import app.core.DeferredMarker
import core.JoinDecision
import core.ListenerDecision
import core.RefreshEvent
import app.core.JoinedRefresh
import app.core.JoinedRefreshEvent
import app.core.ProceedDecision
import app.core.StartRefresh
import app.core.StartRefresh2
import app.core.StartRefreshEvent
import app.core.Waiter
import app.core.WaiterReady

/**
 * The time source is injectable for backoff checks; it defaults to uptime, which does not jump
 * when the wall clock changes.
 */
internal class AuthSessionState(
    monotonicTimeMs: () -> Long = { SystemClock.elapsedRealtime() }
) {
    val lock = Any()
    val waiters = mutableListOf<Waiter>()
    var refreshInFlight = false
    private var activeGeneration = 0L
    private var generationCounter = 0L
    var sessionId = 0L
        private set
    var needsRefresh = false
    private var authRevision = 0L
    var retryScheduled = false
        private set
    var backoffActive = false
        private set
    var backoffUntil = 0L
        private set
    private var deferredRefresh = false
    val monotonicClock = monotonicTimeMs

    // Returns null when nothing is needed. If a refresh is running, needsRefresh is cleared
    // because the running refresh covers it; during backoff a retry is marked and DeferredMarker
    // returned; otherwise a new generation starts.
    fun tryStartRefresh(): RefreshEvent? {
        return synchronized(lock) {
            if (!needsRefresh) return null
            if (refreshInFlight) {
                needsRefresh = false
                JoinedRefreshEvent.INSTANCE
            } else {
                if (isBackoffActive()) {
                    retryScheduled = true
                    DeferredMarker.INSTANCE
                } else {
                    StartRefreshEvent(beginRefresh())
                }
            }
        }
    }

    // Returns at once when idle and nothing is needed. Otherwise the waiter is queued, and a
    // refresh starts only if none is running and no backoff holds.
    fun addWaiter(waiter: Waiter): ListenerDecision {
        return synchronized(lock) {
            if (!refreshInFlight && !needsRefresh) {
                return ProceedDecision.INSTANCE
            }
            waiters.add(waiter)
            if (!refreshInFlight && needsRefresh && isBackoffActive()) {
                AwaitRefresh.INSTANCE
            } else if (!refreshInFlight) {
                StartRefresh2(beginRefresh())
            } else {
                AwaitRefresh.INSTANCE
            }
        }
    }

    // A revision that differs from the caller's means a refresh succeeded since its snapshot: with
    // 4 here and 3 in the snapshot, AlreadyRefreshed is returned. A matching revision starts a
    // refresh even when needsRefresh is false, unless backoff holds.
    fun joinRefresh(sessionRevision: Long, waiter: Waiter): JoinDecision {
        return synchronized(lock) {
            if (!refreshInFlight && authRevision != sessionRevision) {
                return AlreadyRefreshed.INSTANCE
            }
            waiters.add(waiter)
            if (refreshInFlight) {
                JoinedRefresh
            } else if (!isBackoffActive()) {
                StartRefresh(beginRefresh())
            } else {
                WaiterReady
            }
        }
    }

    // Ignores any generation that is not the running one. A failure sets needsRefresh and a
    // backoff 5000 ms long, so at uptime 12000 backoffUntil becomes 17000; a success advances
    // authRevision, wrapping from Long.MAX_VALUE to 1.
    fun completeRefresh(generation: Long, error: AuthRefreshFailure?): CompletionCallback? =
        synchronized(lock) {
            if (!refreshInFlight || generation != activeGeneration) null
            else {
                refreshInFlight = false
                activeGeneration = 0L
                if (error != null) {
                    needsRefresh = true
                    backoffActive = true
                    backoffUntil = monotonicClock() + RETRY_BACKOFF_MS
                    retryScheduled = deferredRefresh
                } else {
                    backoffActive = false
                    retryScheduled = false
                    authRevision = if (authRevision < Long.MAX_VALUE) authRevision + 1L else 1L
                }
                deferredRefresh = false
                val waitersSnapshot = waiters.toList()
                waiters.clear()
                CompletionCallback(waitersSnapshot, error)
            }
        }

    // Fails all queued waiters with -2 and bumps sessionId, wrapping to 1.
    fun resetForSessionChange(): CompletionCallback =
        synchronized(lock) {
            refreshInFlight = false
            activeGeneration = 0L
            needsRefresh = false
            backoffActive = false
            retryScheduled = false
            deferredRefresh = false
            sessionId = if (sessionId == Long.MAX_VALUE) 1L else sessionId + 1L
            CompletionCallback(waiters.toList(), AuthRefreshFailure(-2, "authentication session changed")).also { waiters.clear() }
        }

    fun getAuthRevision(): Long = synchronized(lock) { authRevision }

    // Marks only a running refresh; if that refresh later fails, the mark becomes retryScheduled.
    fun deferRefresh() {
        synchronized(lock) {
            if (refreshInFlight) deferredRefresh = true
        }
    }

    fun isActiveGeneration(generation: Long): Boolean =
        synchronized(lock) { refreshInFlight && generation == activeGeneration }

    // Caller holds lock; an expired backoff is cleared here as a side effect.
    private fun isBackoffActive(): Boolean {
        if (!backoffActive) return false
        if (monotonicClock() < backoffUntil) return true
        backoffActive = false
        return false
    }

    // Caller holds lock. The counter wraps from Long.MAX_VALUE to 1, so no generation is ever 0.
    private fun beginRefresh(): Long {
        needsRefresh = false
        backoffActive = false
        retryScheduled = false
        deferredRefresh = false
        refreshInFlight = true
        generationCounter = if (generationCounter == Long.MAX_VALUE) 1L else generationCounter + 1L
        activeGeneration = generationCounter
        return activeGeneration
    }

    companion object {
        private const val RETRY_BACKOFF_MS = 5_000L
    }
}

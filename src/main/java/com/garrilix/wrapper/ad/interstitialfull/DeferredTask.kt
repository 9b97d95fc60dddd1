/*
 * Holds one deferred action for a cache task key. takeAction hands it out once by moving PENDING
 * to RUNNING, cancel moves PENDING to CANCELLED, and markFinished moves RUNNING to FINISHED. The
 * synchronized methods keep the action field consistent with these moves.
 */
package com.garrilix.wrapper.ad.interstitialfull

import app.core.AdCacheTaskKey
import java.util.concurrent.atomic.AtomicReference

internal class DeferredTask(
    val taskKey: AdCacheTaskKey,
    initialAction: () -> Unit,
) {
    val state = AtomicReference(InterFullAdHelper.PendingTaskState.PENDING)
    private var action: (() -> Unit)? = initialAction
    @Volatile var runnable: Runnable? = null

    /**
     * Returns the action at most once and drops the reference. It yields null if the action was
     * already taken, cancelled or cleared.
     */
    @Synchronized
    fun takeAction(): (() -> Unit)? =
        if (state.compareAndSet(
                InterFullAdHelper.PendingTaskState.PENDING,
                InterFullAdHelper.PendingTaskState.RUNNING,
            )
        ) {
            action.also { action = null }
        } else {
            null
        }

    @Synchronized
    fun cancel(): Boolean {
        if (!state.compareAndSet(
                InterFullAdHelper.PendingTaskState.PENDING,
                InterFullAdHelper.PendingTaskState.CANCELLED,
            )
        ) {
            return false
        }
        action = null
        return true
    }

    /**
     * Leaves the state unchanged, so a later takeAction can still win the state but return null.
     */
    @Synchronized
    fun clear() {
        action = null
        runnable = null
    }

    /**
     * Returns false once the task has left PENDING, and the new action is then discarded.
     */
    @Synchronized
    fun replaceAction(newAction: () -> Unit): Boolean {
        if (state.get() != InterFullAdHelper.PendingTaskState.PENDING) return false
        action = newAction
        return true
    }

    fun markFinished() {
        while (!state.compareAndSet(
                InterFullAdHelper.PendingTaskState.RUNNING,
                InterFullAdHelper.PendingTaskState.FINISHED,
            )
        ) {
            if (state.get() != InterFullAdHelper.PendingTaskState.RUNNING) return
        }
    }
}

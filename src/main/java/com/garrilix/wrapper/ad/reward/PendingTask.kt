/*
 * Holds a deferred action keyed by an AdCacheTaskKey, together with its scheduled runnable and a
 * state that starts as PENDING. cancel moves the state to CANCELLED at most once and drops the
 * action, while clear drops both the action and the runnable without touching the state; both
 * methods lock the instance.
 */
package com.garrilix.wrapper.ad.reward

import app.core.AdCacheTaskKey
import java.util.concurrent.atomic.AtomicReference

internal class PendingTask(
    val taskKey: AdCacheTaskKey,
    initialAction: () -> Unit
) {
    @Volatile
    var scheduledTask: Runnable? = null
    /**
     * Nullable so that cancel and clear can release the closure, and it is written under the
     * instance lock in both.
     */
    var action: (() -> Unit)? = initialAction
    val state = AtomicReference(JlRewardAdMgr.PendingTaskState.PENDING)

    /**
     * Returns true only for the call that switches PENDING to CANCELLED; a repeated cancel, or any
     * state other than PENDING, returns false and leaves the action as it is.
     */
    @Synchronized
    fun cancel(): Boolean {
        while (true) {
            when (state.get()) {
                JlRewardAdMgr.PendingTaskState.PENDING -> {
                    if (state.compareAndSet(
                            JlRewardAdMgr.PendingTaskState.PENDING,
                            JlRewardAdMgr.PendingTaskState.CANCELLED
                        )
                    ) {
                        action = null
                        return true
                    }
                }
                else -> return false
            }
        }
    }

    @Synchronized
    fun clear() {
        action = null
        scheduledTask = null
    }
}

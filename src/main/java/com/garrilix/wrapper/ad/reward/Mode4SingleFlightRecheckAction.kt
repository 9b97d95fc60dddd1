/*
 * Recheck step for cache filling. With a live activity, it refills only when the cached count for
 * the task's compatibility key is under capacity. Unlike CacheRetryAction, it keeps the retry
 * count unchanged.
 */
package com.garrilix.wrapper.ad.reward

import android.content.Context
import app.core.ActiveRewardTask
import java.lang.ref.WeakReference

/** 模式4 单飞复查：缓存未满时以原重试次数再次填充 */
internal class Mode4SingleFlightRecheckAction(
    private val contextRef: WeakReference<Context?>,
    private val task: ActiveRewardTask,
    private val mediaId: String,
    private val option: Map<String, Any>?,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        val ownerContext = contextRef.get()
        // A null context or a dead activity ends the run silently; unlike the timeout guard,
        // nothing is cancelled.
        if (ownerContext == null || !JlRewardAdMgr.isActivityAlive(ownerContext)) {
            return
        }

        val compatibilityKey = task.taskKey.compatibilityKey
        val capacity = JlRewardAdMgr.capacityFor(task.targetKey, task.policy)
        // Example: capacity 3 with 3 cached skips the refill. With 2 cached, ensureCached gets the
        // same retryCount, so a recheck does not use up a retry.
        if (JlRewardAdMgr.countCached(compatibilityKey) < capacity) {
            JlRewardAdMgr.ensureCached(
                mediaId,
                ownerContext,
                option,
                task,
                retryCount
            )
        }
    }
}

/*
 * Retry step for cache filling. With a live activity, it compares the cached count for the task's
 * compatibility key with the capacity for its target and policy. It refills with the retry count
 * raised by one only when the cache is short.
 */
package com.garrilix.wrapper.ad.reward

import android.content.Context
import app.core.ActiveRewardTask
import java.lang.ref.WeakReference

/** 缓存未满时递增重试次数再次填充 */
internal class CacheRetryAction(
    private val contextRef: WeakReference<Context?>,
    private val task: ActiveRewardTask,
    private val mediaId: String,
    private val option: Map<String, Any>?,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        val ctx = contextRef.get() ?: return
        if (!JlRewardAdMgr.isActivityAlive(ctx)) {
            return
        }

        val capacity = JlRewardAdMgr.capacityFor(task.targetKey, task.policy)
        val cachedCount = JlRewardAdMgr.countCached(task.taskKey.compatibilityKey)
        // Example: with capacity 2, one cached ad and retryCount 1, ensureCached gets 2. With two
        // cached ads the refill is skipped.
        if (cachedCount < capacity) {
            JlRewardAdMgr.ensureCached(mediaId, ctx, option, task, retryCount + 1)
        }
    }
}

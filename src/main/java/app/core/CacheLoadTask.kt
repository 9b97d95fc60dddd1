/*
 * Handles the outcome of one interstitial pool load for a placement. On success it takes a lock on
 * InterFullAdHelper and compares the pool's source task with the placement's active task. When the
 * two are compatible and loading is allowed, it pushes into the done queue for the active task's
 * compatibility key. After the lock and the entry release, it either refills the pool or clears
 * the source task. On failure it releases the entry and forwards the error. Both paths first pass
 * the shouldProcess gate, and on each path that passes it releaseEntry runs once.
 */
package app.core

import android.content.Context
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.cache.AdCacheTaskRelation
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.interstitialfull.InterstitialCacheEntry

/*
 * 缓存加载回调：加载成功后按任务关系决定入池与补位，失败时透传
 */
internal class CacheLoadTask(
    val placementId: String,
    val adPool: InterstitialCacheEntry,
    val context: Context?,
    val extras: Map<String, Any?>?,
    val activeTask: ActiveInterFullTask,
    val priority: Int,
    val listener: Mode4HostShowId?,
    val config: JlInterstitialFullAd
) : AdCallback4 {
    /**
     * Runs as the load-success path; the locked decision is kept in locals so the follow-up calls
     * can run after the lock is released.
     */
    override fun onAdShown() {
        // Stale or already handled callbacks stop here, before any lock is taken or the entry is
        // released.
        if (!InterFullAdHelper.shouldProcess(placementId, adPool)) return

        // With these defaults there is no follow-up work: if the relation is never computed or the
        // push is skipped, the check after the lock fails.
        var relation = AdCacheTaskRelation.INCOMPATIBLE_POOL
        var poolEntry = false
        var skipThreshold = false
        var pushedTask: ActiveInterFullTask? = null

        try {
            // 整段决策流程持全局锁
            synchronized(InterFullAdHelper) {
                try {
                    val currentTask = InterFullAdHelper.activeTasks[placementId]
                    val newTaskKey = adPool.sourceTask.taskKey
                    // Relation of the loaded pool's task to the placement's current task; with no
                    // current task the second key is null.
                    relation = ErrorReporter.getTaskRelation(newTaskKey, currentTask?.taskKey)

                    if (relation != AdCacheTaskRelation.INCOMPATIBLE_POOL && currentTask != null &&
                        InterFullAdHelper.isLoadAllowed(config)
                    ) {
                        // The queue is chosen by the current task's compatibility key, not the
                        // source task's, so a compatible pool lands in the current task's queue.
                        val cacheQueue = InterFullAdHelper.getDoneQueue(currentTask.taskKey.compatibilityKey)

                        val oldTarget = currentTask.targetKey
                        val oldPolicy = currentTask.policy
                        // Pending count taken before the push; it is the size limit compared with
                        // the queue size below.
                        val oldCacheSize = InterFullAdHelper.countPending(oldTarget, oldPolicy)

                        val bestEcpm = InterFullAdHelper.getBestEcpmSafely(config)
                        InterFullAdHelper.recordBestEcpm(bestEcpm)  // 更新最近一次最高 eCPM
                        // Set before tryPush, so the follow-up after the lock runs even when
                        // tryPush returns false; only a caught exception resets it.
                        poolEntry = true
                        // The last flag tells tryPush whether the current task uses the MODE4
                        // policy.
                        val shouldShow = InterFullAdHelper.tryPush(
                            cacheQueue, config, oldCacheSize, oldPolicy.policyKind == AdCachePolicyKind.MODE4_INTERFULL
                        )

                        // Example: with oldCacheSize 3 and the queue holding 2 after the push, a
                        // same-task LEGACY load whose extras carry the threshold key sets
                        // skipThreshold, so a refill follows.
                        if (shouldShow) {
                            // 仅 LEGACY：extras 带 skip 阈值且队列未满时补位
                            if (relation == AdCacheTaskRelation.SAME_TASK &&
                                oldPolicy.policyKind == AdCachePolicyKind.LEGACY_INTERFULL &&
                                extras != null &&
                                extras.containsKey("interstitial_ecpm_skip_threshold") &&
                                cacheQueue.size < oldCacheSize
                            ) {
                                skipThreshold = true
                            }
                        }
                        // Recorded whether or not the push succeeded; it is used only when
                        // skipThreshold is set.
                        pushedTask = currentTask
                    }
                } catch (e: Throwable) {
                    // 运行时异常与链接错误不中断回调链，其余继续抛出
                    if (e is RuntimeException || e is LinkageError) {
                        // Dropping poolEntry cancels the follow-up step; other throwables
                        // propagate, and the finally block still releases the entry.
                        poolEntry = false
                    } else {
                        throw e
                    }
                }
            }
        } finally {
            // 解除池加载状态
            InterFullAdHelper.releaseEntry(placementId, adPool)
        }

        // Runs outside the lock and after releaseEntry, and only for a same-task load that reached
        // the push.
        if (poolEntry && relation == AdCacheTaskRelation.SAME_TASK) {
            val sourceTask = adPool.sourceTask
            // The MODE4 mark checks the source task's own policy rather than the current task's
            // oldPolicy.
            if (sourceTask.policy.policyKind == AdCachePolicyKind.MODE4_INTERFULL) {
                InterFullAdHelper.markMode4(placementId, sourceTask.taskKey)
            }
            val task = pushedTask
            // A refill uses the current task captured under the lock; otherwise the source task is
            // cleared.
            if (skipThreshold && task != null) {
                InterFullAdHelper.refillPool(placementId, context, extras, task)
            } else {
                InterFullAdHelper.clearTask(placementId, adPool.sourceTask.taskKey)
            }
        }
    }

    /**
     * Clicks need no handling here.
     */
    override fun onAdClicked() {}

    override fun onAdFailed(jlAdException: JlAdException) {
        // Same gate as the success path, so ignored callbacks neither release the entry nor
        // report.
        if (!InterFullAdHelper.shouldProcess(placementId, adPool)) return
        InterFullAdHelper.releaseEntry(placementId, adPool)
        // The error is passed on unchanged, with the task, priority and listener this callback was
        // created with.
        InterFullAdHelper.reportAdFailed(
            placementId, context, extras, activeTask, priority, listener, jlAdException
        )
    }
}

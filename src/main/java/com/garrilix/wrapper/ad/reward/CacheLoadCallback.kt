package com.garrilix.wrapper.ad.reward

import android.content.Context
import app.core.ActiveRewardTask
import app.core.AdCallback4
import app.core.AdSource
import com.garrilix.wrapper.ad.exception.JlAdException

/**
 * Load result of an ad loaded into the cache for [activeTask]: a ready ad joins the task's queue
 * (the lowest eCPM one gives way when the queue is full); a failure goes to the retry handling.
 */
internal class CacheLoadCallback(
    private val ad: AdSource,
    private val mediaId: String,
    private val load: CacheLoadTask,
    private val context: Context,
    private val ext: Map<String, Any?>?,
    private val activeTask: ActiveRewardTask,
    private val retryCount: Int,
    private val requestAt: Long,
) : AdCallback4 {
    override fun onAdShown() {
        if (!JlRewardAdMgr.isActiveLoad(mediaId, load)) return
        JlRewardAdMgr.finishLoad(mediaId, load)
        if (!JlRewardAdMgr.isCurrentTask(mediaId, activeTask.taskKey) || !JlRewardAdMgr.isAdReadySafely(ad)) return
        val stored = synchronized(JlRewardAdMgr) {
            val queue = JlRewardAdMgr.getDoneQueue(activeTask.taskKey.compatibilityKey)
            JlRewardAdMgr.cleanExpiredAndKeepBest(queue)
            if (!JlRewardAdMgr.containsCandidate(queue, ad)) {
                if (queue.size < JlRewardAdMgr.capacityFor(activeTask.targetKey, activeTask.policy)) {
                    queue.offer(ad)
                } else {
                    val lowest = JlRewardAdMgr.findLowestEcpmAd(queue)
                    val newScore = JlRewardAdMgr.parseEcpm(JlRewardAdMgr.getBestEcpmSafely(ad))
                    val oldScore = JlRewardAdMgr.parseEcpm(lowest?.let { JlRewardAdMgr.getBestEcpmSafely(it) })
                    if (lowest != null && newScore > oldScore && JlRewardAdMgr.removeCandidateIdentity(queue, lowest)) {
                        queue.offer(ad)
                    }
                }
            }
            JlRewardAdMgr.updateCachedEcpm(queue)
            JlRewardAdMgr.containsCandidate(queue, ad)
        }
        if (stored) {
            JlRewardAdMgr.cancelTask(activeTask.taskKey, mediaId, JlRewardAdMgr.retryTasks)
        }
    }

    override fun onAdFailed(jlAdException: JlAdException) {
        if (!JlRewardAdMgr.isActiveLoad(mediaId, load)) return
        JlRewardAdMgr.finishLoad(mediaId, load)
        JlRewardAdMgr.handleFailedLoad(mediaId, context, ext, activeTask, retryCount, jlAdException)
    }

    override fun onAdClicked() = Unit
}

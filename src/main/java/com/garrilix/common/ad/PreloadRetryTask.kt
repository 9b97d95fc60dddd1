/*
 * Holds back a secondary reward prefetch for one placement until conditions allow, then posts it
 * through Mode4WarmupController. A run ends as soon as its request is no longer the one mapped in
 * the shared scheduledTasks map. Otherwise an unfocused window, a recent ad request, a primary
 * reward still loading or a blocked thread budget sends the task back through schedulePreloadRetry
 * with updated counters.
 */
package com.garrilix.common.ad

import android.os.SystemClock
import app.core.AdSdkFacade2
import app.core.ExplicitRewardRequest
import app.core.ThreadCounter

class PreloadRetryTask(
    private val placementId: String,
    private val request: ExplicitRewardRequest,
    private val retryCount: Int,
    private val stageIndex: Int,
) : Runnable {
    override fun run() {
        val scheduledTasks = Mode4WarmupController.scheduledTasks
        // 该广告位已被新的请求替换时不再处理
        if (scheduledTasks[placementId] !== request) return
        val now = SystemClock.elapsedRealtime()
        val budget = request.budget
        val waitMs = (now - request.requestedAtMs).coerceAtLeast(0L)
        // After 90 s of waiting, the thread budget can no longer defer the prefetch.
        val maxWaitReached = waitMs >= 90_000L
        val activity = request.activityRef.get()
        if (
            activity == null ||
            activity.isFinishing ||
            activity.isDestroyed
        ) {
            // The two-argument remove drops the entry only while it still maps to this request, so
            // a newer request stays in place.
            scheduledTasks.remove(placementId, request)
            return
        }
        // A zero timestamp means none was recorded, and the range test also rejects timestamps
        // ahead of now. Example: a request 10 s ago falls inside the 30 s window, so this run
        // defers.
        val recentAdRequest = when {
            Mode4WarmupController.lastRequestTime.get().let {
                it > 0L && now - it in 0L until 30_000L
            } -> true
            Mode4WarmupController.splashRequestTime.get().let {
                it > 0L && now - it in 0L until 3_000L
            } -> true
            else -> false
        }
        if (!activity.hasWindowFocus() || recentAdRequest) {
            Mode4WarmupController.schedulePreloadRetry(
                placementId = placementId,
                request = request,
                attempt = (retryCount + 1).coerceAtMost(Int.MAX_VALUE - 1),
                count = stageIndex,
            )
            return
        }
        // 主激励仍在加载且未超过重叠等待时间时，延后重试
        val primaryLoading = try {
            AdSdkFacade2.isRewardAdLoading(request.primaryPlacementId)
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
        // This branch polls at primaryLoadPollMs without raising the attempt count. Once waitMs
        // reaches maxPrimaryOverlapWaitMs, a primary that is still loading no longer holds the
        // prefetch back.
        if (primaryLoading && waitMs < budget.maxPrimaryOverlapWaitMs) {
            Mode4WarmupController.schedulePreloadRetry(
                placementId = placementId,
                request = request,
                attempt = retryCount,
                count = stageIndex,
                delayMs = budget.primaryLoadPollMs,
            )
            return
        }
        val currentThreads = ThreadCounter.countThreads()
        val outstandingWarmup = Mode4WarmupController.computeWarmupBudget(
            kind = Mode4WarmupController.PreloadKind.SECONDARY_REWARD,
            budget = budget,
            slot = request.baselineThreads,
            now = currentThreads,
        )
        // Soft blocks hold only before stage 6 and hard blocks only before stage 12, while
        // critical blocks always hold. Example: stageIndex 7 with only a soft block is not
        // blocked.
        val budgetBlocked = run {
            val softBlocked = outstandingWarmup.softBlocked &&
                stageIndex < 6
            val hardBlocked = outstandingWarmup.hardBlocked &&
                stageIndex < 12
            outstandingWarmup.criticalBlocked || hardBlocked || softBlocked
        }
        // Because of compareAndSet, event 20 is logged at most once per request.
        if (budgetBlocked && maxWaitReached && request.maxWaitReported.compareAndSet(false, true)) {
            Mode4WarmupController.logWarmupEvent(20, currentThreads, 2, waitMs)
        }
        val blocked = !maxWaitReached && budgetBlocked
        if (blocked) {
            val nextRetry = (retryCount + 1).coerceAtMost(Int.MAX_VALUE - 1)
            val nextStage = (stageIndex + 1).coerceAtMost(Int.MAX_VALUE - 1)
            Mode4WarmupController.schedulePreloadRetry(
                placementId = placementId,
                request = request,
                attempt = nextRetry,
                count = nextStage,
            )
            return
        }
        // If another path has already taken the entry, this run posts nothing.
        if (!scheduledTasks.remove(placementId, request)) return
        Mode4WarmupController.postRewardPrefetch(
            activity = activity,
            adId = placementId,
        )
    }
}

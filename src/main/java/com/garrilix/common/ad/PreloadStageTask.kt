/*
 * Runs one stage of a chained ad warm-up, where each stage's action asks the SDK to cache an ad.
 * Tasks are linked through Mode4WarmupController's scheduleAutoInitStage, retryAutoInitStage and
 * finishAutoInit, and each one carries the generation, thread-count baselines and retry counters
 * forward. A stage is deferred while an ad was requested recently, while the window lacks focus,
 * while an earlier primary reward is still loading ahead of a secondary one, or while the thread
 * budget blocks. After dispatch, the task records analytics, posts an AdRetryReporter and either
 * advances to the next stage or finishes the chain.
 */
package com.garrilix.common.ad

import android.app.Activity
import android.os.SystemClock
import app.core.AdRetryReporter
import app.core.AdSdkFacade2
import app.core.Analytics
import app.core.ThreadBudget
import app.core.ThreadCounter
import java.lang.ref.WeakReference
import kotlin.math.abs

class PreloadStageTask(
    private val generation: Long,
    private val activityRef: WeakReference<Activity>,
    private val baseIndex: Int,
    private val lastHour: Int,
    private val attempts: Int,
    private val stageIndex: Int,
    private val stages: List<PreloadStage>,
    private val budget: ThreadBudget,
    private val retries: Int,
    private val stage: PreloadStage,
) : Runnable {
    override fun run() {
        // A stale generation returns without calling finishAutoInit, which leaves the shared state
        // to the newer chain.
        if (generation != Mode4WarmupController.autoInitGeneration.get()) return
        val activity = activityRef.get()
        // If the activity is gone, the chain ends as a failure.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Mode4WarmupController.finishAutoInit(generation, success = false)
            return
        }
        val currentThreads = ThreadCounter.countThreads()
        // The result is passed on as threadCountAtStart and used as the slot for the budget
        // computation below.
        val nextIndex = Mode4WarmupController.minIgnoringNegative(baseIndex, currentThreads)
        // 线程数变化过大时重置尝试次数，否则最多累计到 1
        val nextAttempts =
            if (currentThreads >= 0 && lastHour >= 0 && abs(currentThreads - lastHour) > 12) {
                0
            } else {
                (attempts + 1).coerceAtMost(1)
            }
        val now = SystemClock.elapsedRealtime()
        val recentAdRequest = when {
            Mode4WarmupController.lastRequestTime.get().let {
                it > 0L && now - it in 0L until 30_000L
            } -> true
            Mode4WarmupController.splashRequestTime.get().let {
                it > 0L && now - it in 0L until 3_000L
            } -> true
            else -> false
        }
        if (recentAdRequest || !activity.hasWindowFocus()) {
            val cooldown = Mode4WarmupController.remainingCooldownMs(now)
            // Stage code 21 is reported only when at least 120 s of cooldown remain. The retry
            // delay is 5 s when the cooldown is at least 10 s, and 1.5 s otherwise.
            if (cooldown >= 120_000L) {
                Mode4WarmupController.reportAutoInitStageOnce(stageIndex, 21, currentThreads, generation)
            }
            Mode4WarmupController.reportAutoInitStageOnce(stageIndex, 12, currentThreads, generation)
            Mode4WarmupController.retryAutoInitStage(
                activityRef = activityRef,
                stages = stages,
                budget = budget,
                index = stageIndex,
                threadCountAtStart = nextIndex,
                minThreadCount = currentThreads,
                completedStages = nextAttempts,
                retryCount = retries,
                generation = generation,
                failed = false,
                delayMs = if (cooldown >= 10_000L) 5000L else 1500L,
            )
            return
        }
        val current = stages.getOrNull(stageIndex)
        // A secondary stage waits on the nearest earlier primary stage, but only while that
        // primary has been dispatched (time above 0), is inside maxPrimaryOverlapWaitMs and still
        // reports loading. SDK errors count as not loading.
        if (current?.kind == Mode4WarmupController.PreloadKind.SECONDARY_REWARD) {
            val precede = stages.subList(0, stageIndex)
                .lastOrNull { it.kind == Mode4WarmupController.PreloadKind.PRIMARY_REWARD }
            if (
                precede?.placementId?.let { placementId ->
                    val dispatchedAt = precede.dispatchedAtMs.get()
                    dispatchedAt > 0L && now - dispatchedAt < budget.maxPrimaryOverlapWaitMs &&
                        try {
                            AdSdkFacade2.isRewardAdLoading(placementId)
                        } catch (e: RuntimeException) {
                            false
                        } catch (e: LinkageError) {
                            false
                        }
                } == true
            ) {
                // This retry keeps the counters unchanged and polls at primaryLoadPollMs.
                Mode4WarmupController.retryAutoInitStage(
                    activityRef = activityRef,
                    stages = stages,
                    budget = budget,
                    index = stageIndex,
                    threadCountAtStart = nextIndex,
                    minThreadCount = currentThreads,
                    completedStages = nextAttempts,
                    retryCount = retries,
                    generation = generation,
                    failed = false,
                    delayMs = budget.primaryLoadPollMs,
                )
                return
            }
        }
        val warmupBudget = Mode4WarmupController.computeWarmupBudget(stage.kind, budget, nextIndex, currentThreads)
        val isRewardKind =
            stage.kind == Mode4WarmupController.PreloadKind.PRIMARY_REWARD ||
                stage.kind == Mode4WarmupController.PreloadKind.SECONDARY_REWARD
        // A primary reward stage with 8 or more retries skips every hold below, as long as the
        // thread count is under absoluteHardLimit.
        val canForceRewardStart =
            stage.kind == Mode4WarmupController.PreloadKind.PRIMARY_REWARD &&
                retries >= 8 &&
                currentThreads < budget.absoluteHardLimit
        if (!canForceRewardStart) {
            // With non-negative attempts, nextAttempts is 0 only after a thread jump of more than
            // 12. On such a jump, stage 0 is held until it reaches 6 retries.
            val shouldHoldSplash =
                stageIndex == 0 &&
                    nextAttempts < 1 &&
                    retries < 6
            // Reward kinds ignore soft blocks from 6 retries and hard blocks from 12, and critical
            // blocks never hold them. Non-reward kinds are held by any block.
            val shouldHoldThreads =
                (warmupBudget.softBlocked && (!isRewardKind || retries < 6)) ||
                    (warmupBudget.hardBlocked && (!isRewardKind || retries < 12)) ||
                    (warmupBudget.criticalBlocked && !isRewardKind)
            if (shouldHoldSplash || shouldHoldThreads) {
                // This branch only reports stage code 22 and does not change the outcome.
                if (currentThreads >= budget.absoluteHardLimit && isRewardKind) {
                    val cooldownRemaining = Mode4WarmupController.remainingCooldownMs()
                    if (cooldownRemaining >= 120_000L) {
                        Mode4WarmupController.reportAutoInitStageOnce(stageIndex, 22, currentThreads, generation)
                    }
                }
                // After 10 retries a non-reward stage is skipped, not held. The next stage starts
                // with counters at 0, or the chain finishes as a success if this was the last
                // stage.
                if (!isRewardKind && retries >= 10) {
                    val cooldown = Mode4WarmupController.remainingCooldownMs()
                    Mode4WarmupController.logWarmupEvent(17, currentThreads, stageIndex + 1, cooldown)
                    if (stageIndex + 1 < stages.size) {
                        Mode4WarmupController.scheduleAutoInitStage(
                            activityRef = activityRef,
                            stages = stages,
                            budget = budget,
                            index = stageIndex + 1,
                            threadCountAtStart = nextIndex,
                            minThreadCount = currentThreads,
                            completedStages = 0,
                            retryCount = 0,
                            generation = generation,
                            delayMs = null,
                        )
                    } else {
                        Mode4WarmupController.finishAutoInit(generation, success = true)
                    }
                    return
                }
                // The reported code reflects the most severe block. Example: a hard block without
                // a critical one gives 14, and a soft block or a splash hold gives 13.
                val coolStage =
                    when {
                        warmupBudget.criticalBlocked -> 15
                        warmupBudget.hardBlocked -> 14
                        else -> 13
                    }
                Mode4WarmupController.reportAutoInitStageOnce(stageIndex, coolStage, currentThreads, generation)
                Mode4WarmupController.retryAutoInitStage(
                    activityRef = activityRef,
                    stages = stages,
                    budget = budget,
                    index = stageIndex,
                    threadCountAtStart = nextIndex,
                    minThreadCount = currentThreads,
                    completedStages = nextAttempts,
                    retryCount = retries,
                    generation = generation,
                    failed = true,
                    delayMs = null,
                )
                return
            }
        } else {
            // A forced primary start is logged as event 16 before dispatch.
            Mode4WarmupController.logWarmupEvent(16, currentThreads, stageIndex + 1, Mode4WarmupController.remainingCooldownMs())
        }

        val dispatchedAt = SystemClock.elapsedRealtime()
        // The generation is checked again, so a chain superseded while the checks above ran does
        // not dispatch.
        if (generation != Mode4WarmupController.autoInitGeneration.get()) return
        Mode4WarmupController.autoInitState.set(Mode4WarmupController.AutoInitState.LOADING)
        // compareAndSet keeps the first dispatch time, so a repeated dispatch does not move the
        // overlap window that later secondary stages measure from.
        stage.dispatchedAtMs.compareAndSet(0L, dispatchedAt)
        val cooldown = Mode4WarmupController.remainingCooldownMs(dispatchedAt)
        Mode4WarmupController.logWarmupEvent(18, currentThreads, stageIndex + 1, cooldown)
        // Analytics failures are swallowed so that reporting cannot alter the chain. The elapsed
        // time is clamped at 0.
        fun reportSdkPreload(resultCode: Int) {
            try {
                Analytics.record(
                    1701,
                    resultCode,
                    (SystemClock.elapsedRealtime() - dispatchedAt).coerceAtLeast(0L),
                    7L,
                    stageIndex + 1
                )
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
        // 结果码：0 成功，4 运行时异常，5 链接错误
        val resultCode = try {
            stage.action(activity)
            0
        } catch (e: RuntimeException) {
            4
        } catch (e: LinkageError) {
            5
        } catch (e: Throwable) {
            reportSdkPreload(0)
            throw e
        }
        reportSdkPreload(resultCode)
        // The reporter runs 1 s later on the main handler, with this generation, the dispatch time
        // and the stage index.
        Mode4WarmupController.mainHandler.postDelayed(AdRetryReporter(generation, dispatchedAt, stageIndex), 1000L)

        val isRewardStage = stage.kind == Mode4WarmupController.PreloadKind.PRIMARY_REWARD
        // Only a failed primary reward stage ends the chain. Failures of other kinds still advance
        // to the next stage.
        if (isRewardStage && resultCode != 0) {
            Mode4WarmupController.finishAutoInit(generation, success = false)
        } else if (stageIndex + 1 < stages.size) {
            // The next stage starts with completedStages and retryCount reset to 0, and the
            // controller chooses its delay.
            Mode4WarmupController.scheduleAutoInitStage(
                activityRef = activityRef,
                stages = stages,
                budget = budget,
                index = stageIndex + 1,
                threadCountAtStart = nextIndex,
                minThreadCount = currentThreads,
                completedStages = 0,
                retryCount = 0,
                generation = generation,
                delayMs = null,
            )
        } else {
            Mode4WarmupController.finishAutoInit(generation, success = true)
        }
    }
}

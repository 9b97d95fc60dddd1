/*
 * Holds the mutable state of one warmup run: the plan and thread budget it started with, step and
 * stage positions, retry and failure counters, recovery signals and a pending task. The activity
 * is held only through a WeakReference, so the session does not keep it alive and get() may return
 * null.
 */
package app.core

import android.app.Activity
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.garrilix.common.ad.mode.Mode4WarmupRuntimeState
import java.lang.ref.WeakReference

/**
 * Warmup 会话，包含当前运行状态和上下文
 */
class WarmupSession(
    val plan: Mode4WarmupPlan,
    activity: Activity,
    var budget: ThreadBudget,
    var slot: Int,
    var splashPlacement: String?,
    var createdAt: Long
) {
    var stepIndex: Int = 0
    var stage: Int = 0
    var startTime: Long = 0
    var stageStartedAtMs: Long = 0
    var retry: Int = 0
    var finishedAtMs: Long = 0
    var failures: Int = 0
    var scoreSnapshot: Int = 0
    var splashRetry: Int = 0
    var count: Int = 0
    var splashHandled: Boolean = false
    var recoveryCycle: Boolean = false
    var pendingTask: Runnable? = null
    var recoverySignal: Mode4WarmupRecoverySignal? = null
    var lastSignal: Mode4WarmupRecoverySignal? = null
    var activityRef: WeakReference<Activity> = WeakReference(activity)
    var runtimeState: Mode4WarmupRuntimeState = Mode4WarmupRuntimeState.ACTIVE
}

/*
 * Carries one reward request's state; the activity is weakly held, and copies share one
 * maxWaitReported AtomicBoolean.
 */
package app.core

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

data class ExplicitRewardRequest(
    val activityRef: WeakReference<Activity>,
    val primaryPlacementId: String,
    val budget: ThreadBudget,
    val baselineThreads: Int,
    val requestedAtMs: Long,
    val maxWaitReported: AtomicBoolean,
)

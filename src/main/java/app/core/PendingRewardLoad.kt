/*
 * Pairs a placement id with its deferred reward load, whose result may be null.
 */
package app.core

import kotlinx.coroutines.Deferred

data class PendingRewardLoad(
    val placementId: String,
    val task: Deferred<RewardResult?>
)

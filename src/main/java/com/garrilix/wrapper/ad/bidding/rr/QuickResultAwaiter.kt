/*
 * Suspends until the given deferred reward load finishes, then wraps its possibly null result as a
 * CompletedRewardLoad.
 */
package com.garrilix.wrapper.ad.bidding.rr

import app.core.CompletedRewardLoad
import app.core.RewardResult
import kotlinx.coroutines.Deferred

internal class QuickResultAwaiter(
    private val otherTask: Deferred<RewardResult?>
) {
    suspend fun await(): CompletedRewardLoad {
        val result = otherTask.await()
        return CompletedRewardLoad(result)
    }
}

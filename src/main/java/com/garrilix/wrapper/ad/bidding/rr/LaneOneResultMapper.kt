/*
 * Wraps a reward result, null included, in an IndexedRewardLoad carrying the fixed index 1.
 */
package com.garrilix.wrapper.ad.bidding.rr

import app.core.IndexedRewardLoad
import app.core.RewardResult

internal class LaneOneResultMapper {
    fun map(result: RewardResult?): IndexedRewardLoad =
        IndexedRewardLoad(INDEX, result)

    private companion object {
        private const val INDEX = 1
    }
}

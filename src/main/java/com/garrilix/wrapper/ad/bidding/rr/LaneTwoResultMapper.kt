/*
 * Wraps a reward result, null included, in an IndexedRewardLoad carrying the fixed index 2.
 */
package com.garrilix.wrapper.ad.bidding.rr

import app.core.IndexedRewardLoad
import app.core.RewardResult

internal class LaneTwoResultMapper {
    fun map(result: RewardResult?): IndexedRewardLoad =
        IndexedRewardLoad(INDEX, result)

    private companion object {
        private const val INDEX = 2
    }
}

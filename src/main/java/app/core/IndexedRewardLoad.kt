/*
 * Pairs a lane number with a reward result that may be null.
 */
package app.core

data class IndexedRewardLoad(
    val lane: Int,
    val result: RewardResult?
)

/*
 * Wraps the outcome of a reward load; the result may be null.
 */
package app.core

internal data class CompletedRewardLoad(
    val result: RewardResult?
)

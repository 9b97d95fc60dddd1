package app.core

/** The bidding load that finished first, with its result. */
abstract class AdLoadResult

/** The reward load finished first. */
data class RewardLoadSuccess(val result: RewardResult) : AdLoadResult()

/** The interstitial / full-screen load finished first. */
data class InterFullLoadSuccess(val result: RewardResult) : AdLoadResult()

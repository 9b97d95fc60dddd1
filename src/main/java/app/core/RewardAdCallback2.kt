package app.core

/** The reward callbacks [RewardAdController] takes on; the same contract as [AdListener4]. */
typealias RewardAdCallback2 = AdListener4

package app.core

/** The reward ad as the wrapper calls it; the class is [AdSource] (its log tag is JLAd-JlRewardAd-). */
typealias JlRewardAd = AdSource

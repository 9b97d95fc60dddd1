package com.garrilix.wrapper.ad.constans

/** Ad kind inside the GroMore wrapper; `ConvertAdType` maps it to the interface's `AdType`. */
enum class GromoreAdType {
    FEED,
    INTERFULL,
    REWARD,
    REWARD_INTERFULL,
    REWARD_INTERFULL_SPLASH,
    REWARD_REWARD,
    SPLASH
}

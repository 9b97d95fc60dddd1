package com.garrilix.common.ad.mode

/** A warmup stage and its bit in the plan's candidate mask (reward 1, reward 2, interstitial). */
enum class Mode4WarmupStageKind(val candidateMask: Int) {
    REWARD1(1),
    REWARD2(2),
    INTERFULL(4)
}

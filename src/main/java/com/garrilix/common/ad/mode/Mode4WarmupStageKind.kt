package com.garrilix.common.ad.mode

/**
 * A warmup stage, its bit in the plan's candidate mask and its place in the canonical stage order
 * (reward 1, reward 2, interstitial).
 */
enum class Mode4WarmupStageKind(val candidateMask: Int, val stageOrder: Int) {
    REWARD1(1, 0),
    REWARD2(2, 1),
    INTERFULL(4, 2)
}

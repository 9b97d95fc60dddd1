package com.garrilix.common.ad.mode

enum class Mode4WarmupPressure {
    CLEAR,
    SOFT,
    HARD,
    CRITICAL
}

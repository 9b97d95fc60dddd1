package com.garrilix.common.ad.mode

enum class Mode4WarmupRuntimeState {
    ACTIVE,
    DEFERRED,
    COMPLETE
}

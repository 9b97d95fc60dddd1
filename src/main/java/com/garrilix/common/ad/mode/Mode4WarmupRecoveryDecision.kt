package com.garrilix.common.ad.mode

enum class Mode4WarmupRecoveryDecision {
    IGNORE,
    CANCEL_RUNTIME,
    DEFER_UNTIL_OWNER,
    RESTART_CYCLE,
    RESUME_DEFERRED
}

package com.garrilix.common.ad.mode

enum class Mode4WarmupScheduleDecision {
    SUBMIT,
    WAIT_PREREQUISITE,
    WAIT_STAGGER,
    DEFERRED_CAPACITY,
    DEFERRED_PRESSURE,
    DEFERRED_WINDOW,
    RETRY_CAPACITY,
    RETRY_PRESSURE,
    RETRY_WINDOW,
    ADVANCE_ALREADY_SUBMITTED
}

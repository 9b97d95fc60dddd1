package com.garrilix.wrapper.ad.interstitialfull

/** What a Mode 4 interstitial refresh check decides. */
enum class Mode4InterFullRefreshDecision {
    START_PROBE,
    SKIP_BUSY,
    SKIP_COOLDOWN,
    SKIP_FRESH_CANDIDATE,
    RECORD_LOSS,
}

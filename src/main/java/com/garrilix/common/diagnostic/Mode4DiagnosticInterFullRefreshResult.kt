package com.garrilix.common.diagnostic

/** Outcome of an interstitial refresh probe. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticInterFullRefreshResult(val code: Int) {
    TRIGGERED(1),
    FILLED_EMPTY_POOL(2),
    REPLACED_HIGHER(3),
    KEPT_OLD(4),
    LOAD_FAILED(5),
    SKIPPED_BUSY(6),
    SKIPPED_COOLDOWN(7),
    SKIPPED_FRESH(8),
    STALE_GENERATION(9)
}

package com.garrilix.common.diagnostic

/** Outcome of a direct (foreground) load. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticDirectLoadResult(val code: Int) {
    CACHE_HIT(1),
    JOINED_ACTIVE_LOAD(2),
    STARTED_DIRECT_LOAD(3),
    LOAD_SUCCEEDED(4),
    LOAD_FAILED(5),
    LOAD_TIMED_OUT(6),
    STALE_GENERATION(7)
}

package com.garrilix.common.diagnostic

/** Outcome of a hard-expiry sweep. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticHardExpiryResult(val code: Int) {
    REMOVED_EXPIRED(1),
    REMOVED_NOT_READY(2),
    SKIPPED_ACTIVE_LEASE(3),
    FAILED_OPEN(4)
}

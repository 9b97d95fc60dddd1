package com.garrilix.common.diagnostic

/** Why Mode 4 configuration fell back. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticConfigurationFallback(val code: Int) {
    INVALID_OR_EMPTY_MODE(1),
    SERVER_AB_SENTINEL(2),
    CAPABILITY_UNAVAILABLE(3),
    MODE_GENERATION_UNAVAILABLE(4),
    NO_ELIGIBLE_CANDIDATE(5),
    DUPLICATE_OR_CONFLICTING_PLACEMENT(6),
    LEGACY_MIX_CONFLICT(7)
}

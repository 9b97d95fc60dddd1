package com.garrilix.common.diagnostic

/** Why a lease transition was refused. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticLeaseViolationReason(val code: Int) {
    DUPLICATE_OFFER(1),
    DUPLICATE_TAKE(2),
    GENERATION_MISMATCH(3),
    INVALID_TRANSITION(4),
    OWNER_MISMATCH(5),
    REGISTRY_MISMATCH(6)
}

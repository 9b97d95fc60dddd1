package com.garrilix.common.diagnostic

/** Lease state seen by a violation. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticLeaseState(val code: Int) {
    UNKNOWN(0),
    LEASED(1),
    SELECTED(2),
    RETURNING(3),
    RETURNED(4),
    SHOW_INVOKED(5),
    CONSUMED(6),
    DISCARDED(7)
}

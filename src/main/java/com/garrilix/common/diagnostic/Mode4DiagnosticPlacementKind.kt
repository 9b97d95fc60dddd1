package com.garrilix.common.diagnostic

/** Placement kind of a Mode 4 candidate. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticPlacementKind(val code: Int) {
    REWARD(1),
    INTERFULL(2)
}

package com.garrilix.common.diagnostic

/** Which candidate won the Mode 4 bidding. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticWinnerKind(val code: Int) {
    REWARD1(1),
    REWARD2(2),
    INTERFULL(3)
}

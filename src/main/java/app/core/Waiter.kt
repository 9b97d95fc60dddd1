package app.core

/**
 * Holds the two callbacks of one pending wait. Data-class equality compares the lambdas by
 * reference.
 */
data class Waiter(
    val onReady: () -> UnitResult,
    val onFailure: (AuthRefreshFailure) -> UnitResult
)

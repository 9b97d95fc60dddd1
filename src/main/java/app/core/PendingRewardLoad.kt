package app.core

/**
 * Pairs a placement id with its load job; data-class equality compares both fields.
 */
internal data class PendingRewardLoad(
    val placementId: String,
    val task: AwaitableJob<*>
)

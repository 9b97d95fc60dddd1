package app.core

/**
 * Pairs a delay with an error code and message for the pre-show and post-show phases.
 */
data class RewardSessionTimeoutProfile(
    val hostFallbackOnly: Boolean,
    val preShowDelayMs: Long,
    val preShowErrorCode: String,
    val preShowErrorMessage: String,
    val postShowDelayMs: Long,
    val postShowErrorCode: String,
    val postShowErrorMessage: String
)

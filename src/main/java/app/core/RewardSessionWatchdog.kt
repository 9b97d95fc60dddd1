/*
 * Value pairing a session token with its Runnable; equality compares both fields.
 */
package app.core

data class RewardSessionWatchdog(
    val sessionToken: Any,
    val runnable: Runnable
)

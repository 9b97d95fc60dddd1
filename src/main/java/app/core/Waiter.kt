/*
 * Pairs a success callback with a failure callback that receives an AuthRefreshFailure.
 */
package app.core

data class Waiter(
    val onReady: () -> Unit,
    val onFailure: (AuthRefreshFailure) -> Unit
)

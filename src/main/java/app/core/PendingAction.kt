/*
 * Holds two callbacks, one for when ready and one for an unavailable event.
 */
package app.core

data class PendingAction(val onReady: () -> Unit, val onUnavailable: (SdkReadyEvent) -> Unit)

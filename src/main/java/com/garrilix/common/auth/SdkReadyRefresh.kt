/*
 * Callback that triggers refreshIfNeeded, just as NetworkCapabilitiesRefresh does.
 */
package com.garrilix.common.auth

internal object SdkReadyRefresh : () -> Unit {
    override fun invoke() {
        AuthSessionManager.refreshIfNeeded()
    }
}

/*
 * Callback that asks AuthSessionManager to refresh if one is needed.
 */
package com.garrilix.common.auth

internal object NetworkCapabilitiesRefresh : () -> Unit {
    override fun invoke() {
        AuthSessionManager.refreshIfNeeded()
    }
}

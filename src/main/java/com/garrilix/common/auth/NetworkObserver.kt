/*
 * Watches connectivity, and when a validated internet connection appears or moves to another
 * network, asks AuthSessionManager on the main thread to retry any pending refresh.
 */
package com.garrilix.common.auth

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class NetworkObserver : ConnectivityManager.NetworkCallback() {
    private var hasInternet = false
    private var currentNetwork: Network? = null

    override fun onCapabilitiesChanged(
        network: Network,
        caps: NetworkCapabilities
    ) {
        val has = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                  caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        var shouldRefresh = false
        synchronized(this) {
            // Fires only on a transition, meaning a new network or internet gained on the same
            // one; repeated capability updates do not fire it.
            if (has && (currentNetwork != network || !hasInternet)) {
                shouldRefresh = true
            }
            currentNetwork = network
            hasInternet = has
        }
        // Runs after the monitor is released; deferRefresh marks a running refresh for retry in
        // case it later fails.
        if (shouldRefresh) {
            AuthSessionManager.sessionState.deferRefresh()
            AuthSessionManager.runOnMain { AuthSessionManager.refreshIfNeeded() }
        }
    }

    override fun onLost(network: Network) {
        synchronized(this) {
            // Losing some other network leaves the current state unchanged.
            if (currentNetwork == network) {
                currentNetwork = null
                hasInternet = false
            }
        }
    }
}

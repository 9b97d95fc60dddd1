/*
 * Reports whether any network currently has a VPN transport, caching the answer to limit
 * ConnectivityManager queries.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garrilix.common.app.JlApp

object VpnStatusChecker {

    private var lastVpnResult = false
    private var lastCheckMillis = 0L

    // The result is cached for five minutes.
    fun isVpnActive(context: JlApp): Boolean {
        // On the first call `lastCheckMillis` is 0, so the check always runs then. Later calls
        // within 300,000 ms return the cached value.
        if (System.currentTimeMillis() - lastCheckMillis > 300000L) {
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            // True if at least one network advertises TRANSPORT_VPN, and a network with null
            // capabilities counts as no VPN.
            lastVpnResult = cm.allNetworks.any { network ->
                cm.getNetworkCapabilities(network)?.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                ) == true
            }
            // The timestamp is taken after the query, so the five-minute window starts when the
            // check finishes.
            lastCheckMillis = System.currentTimeMillis()
        }
        return lastVpnResult
    }
}

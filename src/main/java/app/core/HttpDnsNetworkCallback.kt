/*
 * On network availability, marks every cached HTTPDNS entry stale through the resolver, when one
 * exists, then prefetches the configured domains; network loss does nothing.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import com.prilarix.sdk.http.HttpModule

/**
 * 网络状态监听，网络变化时标记 HTTPDNS 缓存并预热
 */
class HttpDnsNetworkCallback : ConnectivityManager.NetworkCallback() {
    /** 网络可用时，标记 HTTPDNS 缓存并预热 */
    override fun onAvailable(network: Network) {
        // Any exception is caught and discarded, so a failure here never escapes into the
        // connectivity callback.
        try {
            HttpModule.getHttpDnsResolver()?.markAllStale()
            val domains = HttpModule.getHttpDnsDomains()
            if (domains.isNotEmpty()) NetworkMonitor.prefetchDomains(domains)
        } catch (e: Exception) {
            e.message
        }
    }
    /** 网络丢失 */
    override fun onLost(network: Network) {}
}

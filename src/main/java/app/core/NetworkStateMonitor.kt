/*
 * Lazily created, process-wide monitor that hands a cellular network with internet capability to a
 * listener. awaitNetwork first reuses the cached network if the platform reports it available.
 * Otherwise it replaces any earlier request callback with a new one and asks ConnectivityManager
 * for a matching network with a timeout. The listener's onAvailable receives either a Network or
 * null when nothing arrives, no manager exists or the request throws. Calls share the mutable
 * network, callback and ignoreNetworkInfo fields without locking.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkStateMonitor internal constructor(
    private var connectivityManager: ConnectivityManager?,
    private var network: Network?,
    private var networkCallback: ConnectivityManager.NetworkCallback?,
    private var ignoreNetworkInfo: Boolean
) {
    companion object {
        private const val REQUEST_TIMEOUT_MS = 10_000

        @Volatile
        private var instance: NetworkStateMonitor? = null

        fun getInstance(context: Context): NetworkStateMonitor {
            // Double-checked locking. The volatile field lets the unlocked first check skip
            // synchronisation once the instance is set, and the second check inside the lock stops
            // two threads from each creating an instance.
            if (instance == null) {
                synchronized(NetworkStateMonitor::class.java) {
                    if (instance == null) {
                        val connectivityManager = try {
                            // A missing or failing service lookup stores a null manager rather
                            // than throwing. awaitNetwork then reports null at once.
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        } catch (e: Exception) {
                            null
                        }
                        instance = NetworkStateMonitor(
                            connectivityManager = connectivityManager,
                            network = null,
                            networkCallback = null,
                            ignoreNetworkInfo = false
                        )
                    }
                }
            }
            return instance!!
        }
    }
    /**
     * 异步等待可用的蜂窝网络。
     */
    fun awaitNetwork(listener: NetworkCallbackListener) {
        val manager = connectivityManager

        // 优先使用缓存的有效网络
        if (manager != null && network != null && !ignoreNetworkInfo) {
            // This shortcut is skipped once ignoreNetworkInfo is true, which the request callback
            // sets on its first delivered network.
            val networkInfo = manager.getNetworkInfo(network!!)
            if (networkInfo != null && networkInfo.isAvailable) {
                listener.onAvailable(network!!)
                return
            }
        }

        // 需要等待网络：创建 NetworkCallback
        if (manager != null) {
            networkCallback?.let {
                try {
                    // Only one outstanding request is kept: the earlier callback is unregistered
                    // before the new one replaces it. If unregistering throws, the reference is
                    // dropped anyway.
                    manager.unregisterNetworkCallback(it)
                } catch (e: Exception) {
                    networkCallback = null
                }
            }

            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // From now on, later calls bypass the cached-network shortcut and always file
                    // a new request.
                    ignoreNetworkInfo = true
                    listener.onAvailable(network)
                }

                override fun onUnavailable() {
                    // Fires when the timeout expires without a match, so the listener still
                    // receives an answer, here null.
                    listener.onAvailable(null)
                }
            }
            networkCallback = callback

            // Both constraints must hold, so a Wi-Fi network with internet does not satisfy this
            // request.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            try {
                // Without a timeout onUnavailable never fires when no cellular network comes.
                manager.requestNetwork(request, callback, REQUEST_TIMEOUT_MS)
                // On success, control passes to the callback. Falling through means the request
                // threw, and the listener then receives null.
                return
            } catch (e: Exception) {
            }
        }

        // 无 ConnectivityManager 或 requestNetwork 异常时，直接回调无网
        listener.onAvailable(null)
    }
}

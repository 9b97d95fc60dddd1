/*
 * Holds process-wide state for watching connectivity and for running domain lists on a background
 * thread. contextRef must be set before registerNetworkCallback can reach the ConnectivityManager,
 * and enabled must be true before prefetchDomains does any work. The single-thread executor is
 * created lazily and replaced when it has been shut down, so submitted lists run one at a time in
 * submission order.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 网络变化与预拉取工具。
 * - 通过 ConnectivityManager 注册网络回调，监听网络变化。
 * - 在单线程后台池中处理域名列表。
 */
object NetworkMonitor {

    @JvmField @Volatile var contextRef: WeakReference<Context>? = null
    @JvmField @Volatile var enabled: Boolean = false
    @JvmField var networkCallback: HttpDnsNetworkCallback? = null
    @JvmField @Volatile var executor: ExecutorService? = null

    /**
     * 注册网络回调。
     */
    @JvmStatic
    fun registerNetworkCallback() {
        // Returns without registering if contextRef is unset or its Context has been
        // garbage-collected.
        val cm = contextRef?.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        networkCallback = HttpDnsNetworkCallback()
        try {
            val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val request = builder.build()
            cm.registerNetworkCallback(request, networkCallback!!)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * 在后台线程处理域名列表（仅当 enabled=true 时生效）。
     */
    fun prefetchDomains(domains: List<String>) {
        if (!enabled) return
        if (domains.isEmpty()) return
        try {
            // 惰性初始化单线程后台池
            val pool = synchronized(this) {
                var pool = executor
                if (pool == null || pool.isShutdown || pool.isTerminated) {
                    pool = Executors.newSingleThreadExecutor(NamedThreadFactory3(12))
                    executor = pool
                }
                pool
            }
            pool.submit(DispatchRunnable2(domains, 26))
        } catch (e: Exception) {
            e.message
        }
    }
}

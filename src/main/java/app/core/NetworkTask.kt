/*
 * Runs one network probe per call, chosen by mode, and returns a mode-dependent result: a parsed
 * HTTP body, detector output, DoH answer, or resolved address list. Mode 0 makes an HTTP request,
 * 1 and 2 and 3 delegate to DnsHijackDetector, and other values use the system resolver. Being a
 * Callable, it is meant to be submitted to an executor, where thrown exceptions surface from the
 * Future.
 */
package app.core

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.security.DeviceSignalHelper
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.Callable
import okhttp3.OkHttpClient

/**
 * 按模式执行网络探测：HTTP 拉取、DNS 查询或本机解析。
 */
class NetworkTask(
    private val target: String,
    private val mode: Int
) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                try {
                    // Any failure in this branch, including non-HTTP URLs failing the cast, is
                    // caught below and turned into null.
                    val conn = URL(target).openConnection() as HttpURLConnection
                    conn.connectTimeout = 3000
                    conn.readTimeout = 3000
                    conn.requestMethod = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    conn.setRequestProperty(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    // Redirects are followed, so a 200 from the final location still counts as
                    // success.
                    conn.instanceFollowRedirects = true
                    try {
                        // Only status 200 is parsed; every other code returns null without reading
                        // the body.
                        if (conn.responseCode == 200) {
                            val result = BufferedReader(
                                InputStreamReader(conn.inputStream)
                            ).use { it.readText() }.trim()
                            // The trimmed body and the probed target are both passed on, so the
                            // helper knows which endpoint produced the text.
                            DeviceSignalHelper.parseIpAndCarrier(result, target)
                        } else {
                            null
                        }
                    } finally {
                        // Runs on success, non-200 and exceptions alike, so the connection is
                        // always released.
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    null
                }
            }

            1 -> DnsHijackDetector.detectDomain(target)
            2 -> {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                // These casts are outside any try, so a field of another type throws
                // ClassCastException out of call.
                DnsHijackDetector.queryDoh(
                    target,
                    DnsHijackDetector.onResumeModule as String,
                    DnsHijackDetector.utilModule as OkHttpClient
                )
            }

            3 -> {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                // The second endpoint is tried only when the first query returns null; both share
                // the managerModule client.
                DnsHijackDetector.queryDoh(
                    target,
                    DnsHijackDetector.bundleModule as String,
                    DnsHijackDetector.managerModule as OkHttpClient
                )
                    ?: run {
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        DnsHijackDetector.queryDoh(
                            target,
                            DnsHijackDetector.cacheModule as String,
                            DnsHijackDetector.managerModule as OkHttpClient
                        )
                    }
            }

            else -> try {
                // Drops null or empty host addresses; an unresolvable host throws and is turned
                // into null.
                InetAddress.getAllByName(target).mapNotNull { it.hostAddress }.filter { it.isNotEmpty() }
            } catch (e: Exception) {
                e.message
                null
            }
        }
    }
}

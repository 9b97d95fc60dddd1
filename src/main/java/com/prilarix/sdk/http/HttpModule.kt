package com.prilarix.sdk.http

import android.content.Context
import app.core.HttpDnsResolver

/**
 * The SDK's network settings. The backend base host is a setting (system property
 * `app.backend.baseHost`, or [setBaseHost]) that points at this machine's backend stand-in.
 */
object HttpModule {

    /** What a built Retrofit depends on; a change rebuilds it. */
    data class NetworkConfigurationFingerprint(
        val baseHost: String?,
        val httpDnsEnabled: Boolean,
        val httpDnsResolver: HttpDnsResolver?,
        val quicEnabled: Boolean,
        val debug: Boolean
    )

    @Volatile
    private var context: Context? = null

    @Volatile
    private var baseHost: String? = null

    @Volatile
    private var httpDnsResolver: HttpDnsResolver? = null

    @Volatile
    private var quicHosts: List<String> = emptyList()

    @Volatile
    private var httpDnsDomains: List<String> = emptyList()

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setBaseHost(host: String?) {
        baseHost = host
    }

    @JvmStatic
    fun getBaseHost(): String = baseHost ?: System.getProperty("app.backend.baseHost", "http://localhost:8080/")

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun isQuicEnabled(): Boolean = quicHosts.isNotEmpty()

    @JvmStatic
    fun getQuicHosts(): List<String> = quicHosts

    @JvmStatic
    fun isHttpDnsEnabled(): Boolean = httpDnsResolver != null

    @JvmStatic
    fun getHttpDnsResolver(): HttpDnsResolver? = httpDnsResolver

    @JvmStatic
    fun getHttpDnsDomains(): List<String> = httpDnsDomains

    @JvmStatic
    fun isDebug(): Boolean = false

    @JvmStatic
    fun getNetworkConfigurationFingerprint(): NetworkConfigurationFingerprint =
        NetworkConfigurationFingerprint(getBaseHost(), isHttpDnsEnabled(), httpDnsResolver, isQuicEnabled(), isDebug())
}

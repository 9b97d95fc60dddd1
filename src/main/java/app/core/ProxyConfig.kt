package app.core

/**
 * The proxy / VPN part of a security check: a 0-100 risk score, the SOCKS5 detail and whether a
 * VPN is up.
 */
data class ProxyConfig @JvmOverloads constructor(
    val riskScore: Int,
    val socks5Detail: String,
    val vpnActive: Boolean,
    val port: Int = 0,
    val mode: String = "",
    val host: String = ""
)

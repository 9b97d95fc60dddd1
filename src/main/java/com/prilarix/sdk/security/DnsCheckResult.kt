/*
 * Holds a DNS check outcome: a status code plus risk level, details and servers, with the status
 * driving two derived flags.
 */
package com.prilarix.sdk.security

data class DnsCheckResult(
    @JvmField val status: Int,
    @JvmField val riskLevel: String,
    @JvmField val details: String,
    @JvmField val dnsServers: List<String>
) {
    /**
     * Both plain and gateway DNS count as normal.
     */
    val isNormal: Boolean get() = status == STATUS_NORMAL || status == STATUS_GATEWAY_DNS
    /**
     * An error is neither normal nor tampered; every other abnormal status counts as tampered.
     */
    val isDnsTampered: Boolean get() = !isNormal && status != STATUS_ERROR

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_LOOPBACK = 1
        const val STATUS_PRIVATE_IP = 2
        const val STATUS_EMPTY = 3
        const val STATUS_VPN = 4
        const val STATUS_GATEWAY_DNS = 5
        const val STATUS_ERROR = -1
    }
}

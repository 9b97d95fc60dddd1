package com.prilarix.sdk.security

/**
 * What comparing the system DNS answer with the public DNS answer for a domain showed.
 */
enum class HijackStatus {
    NORMAL,
    HIJACKED,
    SUSPECTED,
    PARTIAL_MATCH,
    SYSTEM_DNS_FAILED,
    PUBLIC_DNS_FAILED,
    BOTH_FAILED
}

package com.prilarix.sdk.security

/**
 * How risky the device environment looks; severity orders the levels (UNKNOWN is -1).
 */
enum class RiskLevel(val severity: Int) {
    SAFE(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3),
    CRITICAL(4),
    UNKNOWN(-1)
}

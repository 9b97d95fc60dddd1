package com.prilarix.sdk.security

/**
 * The status part of a native environment check result.
 */
enum class SecurityConfig {
    PASSED,
    FAILED,
    INVALID,
    MISSING
}

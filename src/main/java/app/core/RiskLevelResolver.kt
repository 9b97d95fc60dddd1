package app.core

import com.prilarix.sdk.security.RiskLevel

/**
 * Maps the native report's level code to a RiskLevel; an unknown code is UNKNOWN.
 */
object RiskLevelResolver {
    @JvmStatic
    fun fromCode(code: Int): RiskLevel = RiskLevel.values().firstOrNull { it.severity == code } ?: RiskLevel.UNKNOWN
}

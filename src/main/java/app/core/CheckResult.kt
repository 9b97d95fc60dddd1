package app.core

import com.prilarix.sdk.security.RiskLevel
import org.json.JSONObject

/**
 * One security check: the resolved risk level and the parts it was resolved from.
 */
data class CheckResult(
    val level: RiskLevel,
    val proxyConfig: ProxyConfig,
    val debugEnv: DebugEnvResult,
    val systemState: SystemState,
    val timestamp: Long,
    val degraded: Boolean,
    val timing: CheckTiming = CheckTiming(timestamp, 0L)
) {
    val proxy: ProxyConfig get() = proxyConfig

    /** -1 when the check could not run, else the level's severity. */
    val checkStatus: Int get() = if (degraded) -1 else level.severity

    val checkMessage: String get() = level.name

    fun toJson(): JSONObject = JSONObject()
        .put("level", level.name)
        .put("severity", level.severity)
        .put("proxyRiskScore", proxyConfig.riskScore)
        .put("vpnActive", proxyConfig.vpnActive)
        .put("rootLevel", systemState.rootLevel)
        .put("emulated", systemState.emulated)
        .put("zygiskActive", systemState.zygiskActive)
        .put("adbAuthorized", debugEnv.adbAuthorized)
        .put("debuggerDetected", debugEnv.debugger?.detected ?: false)
        .put("timestamp", timestamp)
        .put("degraded", degraded)
}

/** When the check was made (ms) and how long the native part took (ms). */
data class CheckTiming(val onCreate: Long, val user: Long)

/** A check kept for reuse, with the time it was made. */
data class CachedResult(val result: CheckResult, val timestamp: Long)

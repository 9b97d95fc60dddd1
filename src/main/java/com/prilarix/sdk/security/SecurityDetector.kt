/*
 * Turns one native device report into a single CheckResult. The report is JSON with proxy,
 * debug-environment and system-state sections; each is parsed and folded into a RiskLevel by a
 * rule ladder, and the result is the more severe of that level and the level code the report
 * carries. One shared instance from getInstance keeps the last result for 30 seconds.
 * fullSecurityCheck checks that cache first, then the static available and degradedMode flags, and
 * only then calls native code. Failures in the native call or in parsing return a degraded UNKNOWN
 * result instead of throwing.
 */
package com.prilarix.sdk.security

import android.content.Context
import android.os.Build
import app.core.CachedResult
import app.core.CheckResult
import app.core.DebugEnvFactory
import app.core.DebugEnvResult
import app.core.DebuggerResult
import app.core.ProxyConfig
import app.core.ResultFactory2
import app.core.RiskLevelResolver
import app.core.SystemState
import app.core.SystemStateFactory

import com.prilarix.sdk.StringFog
import org.json.JSONObject

class SecurityDetector {

    /**
     * Holds whatever parseReport returned, with its time. That includes parseReport's own degraded
     * UNKNOWN fallback for malformed JSON, so that fallback can also be served for the cache
     * window.
     */
    @Volatile private var cachedResult: CachedResult? = null

    companion object {
        /**
         * The comparison in fullSecurityCheck is strict. A result aged 29_999 ms is reused; one
         * aged 30_000 ms is recomputed.
         */
        private const val CACHE_MS = 30_000L
        /**
         * This is 524,288 and is compared against the UTF-8 byte count, not the character count.
         */
        private const val MAX_REPORT_SIZE = 512 * 1024
        @Volatile private var instance: SecurityDetector? = null

        /**
         * Process-wide and false by default. Neither fullSecurityCheck nor encryptJsonReport calls
         * native code until setAvailable(true) has run.
         */
        @Volatile private var available = false
        /**
         * Only fullSecurityCheck reads this flag; encryptJsonReport ignores it.
         */
        @Volatile private var degradedMode = false

        init {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }

        @JvmStatic fun getInstance(): SecurityDetector = instance ?: synchronized(this) { instance ?: SecurityDetector().also { instance = it } }

        @JvmStatic fun setAvailable(available: Boolean) { this.available = available }

        @JvmStatic fun setDegradedMode(degraded: Boolean) { degradedMode = degraded }

        @JvmStatic fun isDetectionAvailable(): Boolean = available

        @JvmStatic fun isInDegradedMode(): Boolean = degradedMode

        /**
         * Each key falls back to 0, false or "" when it is missing or cannot be coerced by
         * org.json's opt* rules. emulatorSignals and kernelDetail instead fall back to a
         * separately decrypted default.
         */
        private fun parseEnvInfo(json: JSONObject): SystemState {
            return SystemState(
                rootLevel = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                kernelType = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                xposedDetail = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                detectedHooks = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                emulated = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                emulatorSignals = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                suPaths = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                zygiskActive = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                kernelDetail = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                abi = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                effectiveRootScore = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
            )
        }

        /**
         * The debugger block comes from the separately passed top-level object when one exists,
         * otherwise from a nested key inside the risk section. If neither is present, debugger
         * stays null, and resolveLevel treats that as all flags false.
         */
        private fun parseRiskInfo(json: JSONObject, debuggerJson: JSONObject?): DebugEnvResult {
            var debugger: DebuggerResult? = null
            val debuggerJson2 = debuggerJson ?: json.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (debuggerJson2 != null) {
                debugger = DebuggerResult(
                    frida = debuggerJson2.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                    debugPort = debuggerJson2.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                    detected = debuggerJson2.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                    tracerPid = debuggerJson2.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                    ptrace = debuggerJson2.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                    details = debuggerJson2.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                )
            }
            return DebugEnvResult(
                adbAuthorized = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                wirelessAdb = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                devMode = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                usbConnected = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                usbDebug = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                riskLevel = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                signalCount = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                debugger = debugger
            )
        }

        /**
         * A first-match when ladder ordered mostly from CRITICAL down to SAFE. Because order
         * decides, wirelessAdb alone yields MEDIUM, but wirelessAdb with proxy riskScore 10 stops
         * at the riskScore > 0 branch and yields LOW. Likewise, wirelessAdb with usbConnected but
         * no adbAuthorized yields LOW.
         */
        private fun resolveLevel(proxyConfig: ProxyConfig, debugEnv: DebugEnvResult, state: SystemState): RiskLevel {
            val debugger = debugEnv.debugger ?: DebuggerResult(false, false, false, false, false, "")
            // Only four debugger flags are counted. frida never adds to this count and matters
            // only in the adb-plus-ptrace CRITICAL rule.
            val debugCount = listOf(debugger.debugPort, debugger.detected, debugger.tracerPid, debugger.ptrace).count { it }
            val systemCount = listOf(
                state.rootLevel != 0,
                state.emulated,
                state.zygiskActive
            ).count { it }
            val highProxyRisk = proxyConfig.riskScore >= 50
            val emuSignalHigh = debugEnv.signalCount >= 2
            // ptrace or tracerPid alone fills the tamper group. So riskScore 60, signalCount 2 and
            // ptrace make three groups, which is CRITICAL.
            val strongTamper = debugger.ptrace || debugger.tracerPid
            // Number of independent indicator groups that fired; three or more is critical
            val indicatorGroups = listOf(
                highProxyRisk,
                emuSignalHigh,
                strongTamper || debugCount >= 2,
                systemCount >= 2
            ).count { it }
            // Example: riskScore 60 with rootLevel 1 and no debugger flags gives one group. The
            // ptrace rule fails, and 60 is below 80, so the first match is highProxyRisk with
            // systemCount 1, which is HIGH.
            return when {
                indicatorGroups >= 3 -> RiskLevel.CRITICAL
                emuSignalHigh && debugCount >= 2 -> RiskLevel.CRITICAL
                debugEnv.adbAuthorized && debugEnv.wirelessAdb && debugger.frida && debugger.ptrace -> RiskLevel.CRITICAL
                debugCount >= 3 -> RiskLevel.CRITICAL
                highProxyRisk && debugger.ptrace && systemCount >= 1 -> RiskLevel.CRITICAL
                // The attestation overrides in parseReport set 85 or 90. Either value alone lands
                // here as HIGH, and it also counts as highProxyRisk for the group total.
                proxyConfig.riskScore >= 80 -> RiskLevel.HIGH
                debugger.ptrace -> RiskLevel.HIGH
                debugger.tracerPid -> RiskLevel.HIGH
                highProxyRisk && systemCount >= 1 -> RiskLevel.HIGH
                highProxyRisk -> RiskLevel.MEDIUM
                debugger.debugPort || debugger.detected -> RiskLevel.MEDIUM
                debugEnv.adbAuthorized && (debugEnv.wirelessAdb || debugEnv.usbConnected) -> RiskLevel.MEDIUM
                state.rootLevel != 0 && (state.emulated || state.zygiskActive) -> RiskLevel.MEDIUM
                state.emulated && state.zygiskActive -> RiskLevel.MEDIUM
                proxyConfig.riskScore > 0 -> RiskLevel.LOW
                debugEnv.adbAuthorized -> RiskLevel.LOW
                debugEnv.usbConnected -> RiskLevel.LOW
                debugEnv.wirelessAdb -> RiskLevel.MEDIUM
                state.rootLevel != 0 -> RiskLevel.LOW
                state.emulated -> RiskLevel.LOW
                state.zygiskActive -> RiskLevel.LOW
                else -> RiskLevel.SAFE
            }
        }

        /**
         * Any exception is turned into the degraded UNKNOWN result carrying the caller's
         * timestamp, for example when the text is not a JSON object. Missing sections fall back to
         * factory defaults instead.
         */
        private fun parseReport(timestamp: Long, json: String): CheckResult {
            return try {
                val root = JSONObject(json)
                val proxyJson = root.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                var proxyConfig = if (proxyJson != null) {
                    ProxyConfig(
                        riskScore = proxyJson.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                        socks5Detail = proxyJson.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                        vpnActive = proxyJson.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                    )
                } else {
                    ResultFactory2.empty()
                }
                // Key attestation results can raise the proxy risk score
                try {
                    // Attestation can only raise riskScore, never lower it. The replacement
                    // ProxyConfig drops the parsed socks5Detail and sets vpnActive to true.
                    // Exceptions here are caught locally so they do not discard the rest of the
                    // report.
                    val keyInfo = KeyAttestationChecker().check()
                    if (keyInfo.valid && keyInfo.level >= 1 && keyInfo.isTeeBacked) {
                        if (85 > proxyConfig.riskScore) {
                            proxyConfig = ProxyConfig(85, StringFog.decrypt(byteArrayOf(), byteArrayOf()), true)
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        }
                    } else if (keyInfo.isSoftwareOnly) {
                        // A software-only key raises the score to 90 unless Build.MANUFACTURER
                        // equals a decrypted name, compared ignoring case.
                        val manufacturer = Build.MANUFACTURER
                        val manufacturerMatches = manufacturer.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true)
                        if (!manufacturerMatches && 90 > proxyConfig.riskScore) {
                            proxyConfig = ProxyConfig(90, StringFog.decrypt(byteArrayOf(), byteArrayOf()), true)
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        } else if (manufacturerMatches) {
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
                val riskJson = root.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val debugEnv = if (riskJson != null) {
                    parseRiskInfo(riskJson, root.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                } else {
                    DebugEnvFactory.defaults()
                }
                val envJson = root.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val systemState = if (envJson != null) {
                    parseEnvInfo(envJson)
                } else {
                    SystemStateFactory.defaults()
                }
                // This is a numeric code mapped through RiskLevelResolver.fromCode; it defaults to
                // 0 when absent.
                val nativeLevel = root.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                val resolved = resolveLevel(proxyConfig, debugEnv, systemState)
                val resolved2 = RiskLevelResolver.fromCode(nativeLevel)
                // If the code maps to UNKNOWN, the locally resolved level is used. Otherwise the
                // strictly higher severity wins and ties keep the local level; for example, local
                // MEDIUM with native HIGH gives HIGH.
                val code = if (resolved2 == RiskLevel.UNKNOWN) resolved else {
                    if (resolved2.severity > resolved.severity) resolved2 else resolved
                }
                CheckResult(
                    level = code,
                    proxyConfig = proxyConfig,
                    debugEnv = debugEnv,
                    systemState = systemState,
                    timestamp = timestamp,
                    degraded = false
                )
            } catch (e: Exception) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                // This is built the same way as the fallbacks in fullSecurityCheck: riskLevel -1,
                // no debugger, a failsafe system state and degraded true.
                CheckResult(
                    level = RiskLevel.UNKNOWN,
                    proxyConfig = ResultFactory2.error(),
                    debugEnv = DebugEnvResult(false, false, false, false, false, -1, 0, null),
                    systemState = SystemStateFactory.failsafe(),
                    timestamp = timestamp,
                    degraded = true
                )
            }
        }
    }

    /**
     * These are JNI methods. If no loaded library supplies them, calls throw UnsatisfiedLinkError,
     * which the callers below catch as Throwable.
     */
    private external fun nativeFullSecurityCheck(context: Context): String
    private external fun nativeCheckRoot(context: Context): Int
    private external fun nativeCheckDebugEnv(context: Context): String
    private external fun nativeCheckNetwork(context: Context): String
    private external fun nativeEncryptReport(jsonResult: String): String?

    fun encryptJsonReport(jsonStr: String): String? {
        // Returns null when unavailable, when the input is empty, when it is over 512 KiB of
        // UTF-8, or when native code throws. For example, 200,000 characters that each take 3
        // bytes make 600,000 bytes, so null is returned even though the character length is under
        // the limit.
        if (!available) return null
        val bytes = jsonStr.toByteArray(Charsets.UTF_8)
        if (jsonStr.isEmpty() || bytes.size > MAX_REPORT_SIZE) return null
        return try {
            nativeEncryptReport(jsonStr)
        } catch (_: Throwable) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            null
        }
    }

    fun fullSecurityCheck(context: Context): CheckResult {
        val now = System.currentTimeMillis()
        // Reuse a recent result to avoid repeating the native check
        cachedResult?.let {
            // The cache is consulted before the flags. A fresh result is still returned after
            // setAvailable(false) or setDegradedMode(true) until its 30 seconds expire.
            if (now - it.timestamp < CACHE_MS) return it.result
        }
        // This degraded result is not cached, so a later call re-checks the flags.
        if (!available || degradedMode) {
            return CheckResult(
                level = RiskLevel.UNKNOWN,
                proxyConfig = ResultFactory2.error(),
                debugEnv = DebugEnvResult(false, false, false, false, false, -1, 0, null),
                systemState = SystemStateFactory.failsafe(),
                timestamp = now,
                degraded = true
            )
        }
        return try {
            val json = nativeFullSecurityCheck(context)
            val result = parseReport(now, json)
            // The cache is written only on this path. A thrown native call is not cached, so the
            // next call retries.
            cachedResult = CachedResult(result, now)
            result
        } catch (_: Throwable) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            CheckResult(
                level = RiskLevel.UNKNOWN,
                proxyConfig = ResultFactory2.error(),
                debugEnv = DebugEnvResult(false, false, false, false, false, -1, 0, null),
                systemState = SystemStateFactory.failsafe(),
                timestamp = now,
                degraded = true
            )
        }
    }

    /**
     * These hooks share the cache, so each can return a result up to 30 seconds old that another
     * hook computed.
     */
    fun onLevelComplete(context: Context): CheckResult = fullSecurityCheck(context)
    /**
     * Clearing the cache first forces a new native check whenever the flags allow one.
     */
    fun onWithdraw(context: Context): CheckResult { cachedResult = null; return fullSecurityCheck(context) }
    fun onLogin(context: Context): CheckResult = fullSecurityCheck(context)
    fun onVideo(context: Context): CheckResult = fullSecurityCheck(context)
}

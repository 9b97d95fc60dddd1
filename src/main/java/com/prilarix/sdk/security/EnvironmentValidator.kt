/*
 * Runs device environment checks and reports each one as a ValidationResult or DnsCheckResult.
 * System-property checks run in the JVM, deeper checks run in native code through JNI, and the DNS
 * checks read the active network through ConnectivityManager. Each public native wrapper first
 * checks PrilaRixBridge.isInitialized() and catches UnsatisfiedLinkError, so before initialization
 * it returns a neutral value (null, false, "" or nothing). validateAll chains
 * checkSystemProperties, nativeEnvironmentCheck and parseValidationResult, and stops at the first
 * failure. Native results are '|'-separated text whose first field toConfig maps to a
 * SecurityConfig.
 */
package com.prilarix.sdk.security

import android.content.Context
import android.net.ConnectivityManager
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.core.PrilaRixBridge

/**
 * 环境安全验证器：系统属性检测 + 原生环境检测 + 网络DNS防篡改检测。
 */
object EnvironmentValidator {

    /**
     * Set of DNS addresses that checkDnsTamper treats as acceptable. Any server listed here counts
     * as a pass (code 0) and is never flagged as a public resolver.
     */
    @JvmField
    val localDnsNames: Set<String> = setOf(*arrayOf<String>())

    @JvmStatic
    private external fun validateNativeEnvironmentJni(): String?

    @JvmStatic
    private external fun isSOLibraryDisabledNativeJni(): Boolean

    @JvmStatic
    private external fun disableSOLibraryNativeJni(reason: String)

    @JvmStatic
    private external fun getSOLibraryDisableReasonNativeJni(): String

    @JvmStatic
    private external fun validateApkIntegrityNativeJni(context: Context, expectedHash: String?): String?

    @JvmStatic
    private external fun configureSecurityPolicyNativeJni(enableForceExit: Boolean)

    /** 检查DNS是否被篡改 */
    @JvmStatic
    private external fun checkDnsTamperNativeJni(context: Context?): String

    /**
     * A null return, whether from an uninitialized bridge or a missing library, makes
     * parseValidationResult report a failure. validateAll therefore fails until the bridge is
     * initialized.
     */
    @JvmStatic
    fun nativeEnvironmentCheck(): String? {
        if (!PrilaRixBridge.isInitialized()) return null
        return try { validateNativeEnvironmentJni() } catch (e: UnsatisfiedLinkError) { e.message; null }
    }

    /**
     * Before initialization, or if the library cannot be linked, this reports false, meaning not
     * disabled.
     */
    @JvmStatic
    fun isSOLibraryDisabled(): Boolean {
        if (!PrilaRixBridge.isInitialized()) return false
        return try { isSOLibraryDisabledNativeJni() } catch (e: UnsatisfiedLinkError) { e.message; false }
    }

    @JvmStatic
    fun getSOLibraryDisableReason(): String {
        if (!PrilaRixBridge.isInitialized()) return ""
        return try { getSOLibraryDisableReasonNativeJni() } catch (e: UnsatisfiedLinkError) { e.message; "" }
    }

    /**
     * Both the uninitialized case and a link failure return null, so a null result does not
     * distinguish them from a native null.
     */
    @JvmStatic
    fun validateApkIntegrity(context: Context, expectedSignature: String?): String? {
        if (!PrilaRixBridge.isInitialized()) return null
        return try { validateApkIntegrityNativeJni(context, expectedSignature) } catch (e: UnsatisfiedLinkError) { e.message; null }
    }

    /**
     * Silently does nothing before initialization, so the policy must be set again after
     * PrilaRixBridge is ready.
     */
    @JvmStatic
    fun configureSecurityPolicy(enableForceExit: Boolean) {
        if (!PrilaRixBridge.isInitialized()) return
        try { configureSecurityPolicyNativeJni(enableForceExit) } catch (e: UnsatisfiedLinkError) { e.message }
    }

    /**
     * Failure record carrying the failing item, the reason and optional native detail. All three
     * are null on success.
     */
    class ValidationResult(
        @JvmField val passed: Boolean,
        @JvmField val failedItem: String?,
        @JvmField val failureReason: String?,
        @JvmField val nativeMessage: String?
    ) {
        /**
         * On failure this builds "item - reason", adding " (detail)" only when nativeMessage is
         * non-empty. A null item or reason shows up as the text null.
         */
        override fun toString(): String {
            return if (passed) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                "" + failedItem + " - " + failureReason +
                    (if (!nativeMessage.isNullOrEmpty()) " (" + nativeMessage + ")" else "")
            }
        }
    }

    /** 系统属性检测 */
    fun checkSystemProperties(): ValidationResult {
        // Each check returns as soon as it fails, so later properties are not read once an earlier
        // one fails.
        return try {
            val bootImage = System.getProperty(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                ?: return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // When the first property exists but contains neither expected substring, its actual
            // value goes into nativeMessage for diagnosis.
            if (!bootImage.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf())) && !bootImage.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), "" + bootImage)
            val verifyState = System.getProperty(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                ?: return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The second property is compared in lowercase, so letter case in its value does not
            // matter.
            if (!verifyState.lowercase().contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), "" + verifyState)
            ValidationResult(true, null, null, null)
        } catch (e: SecurityException) { ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e.message) }
        catch (e: Exception) { ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e.message) }
    }

    /** 解析原生环境检测结果 */
    fun parseValidationResult(dataAny: String?): ValidationResult {
        // Null and empty input both fail, with separate constant messages, before any parsing is
        // done.
        if (dataAny == null) return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
        if (dataAny.isEmpty()) return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
        return try {
            // The limit of 3 keeps any text after the second separator inside the reason field
            // instead of splitting it further.
            val parts = dataAny.split(Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())), limit = 3)
            if (parts.isEmpty()) return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), dataAny)
            // Pass or fail comes from toConfig on the whole string, not from parts[0]. Empty item
            // and reason fields become null, and nativeMessage is always null here.
            ValidationResult(toConfig(dataAny) == SecurityConfig.PASSED, if (parts.size > 1 && parts[1].isNotEmpty()) parts[1] else null, if (parts.size > 2 && parts[2].isNotEmpty()) parts[2] else null, null)
        } catch (_: Exception) { ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), dataAny) }
    }

    /** 由检测结果首段（'|' 之前）得出状态 */
    @JvmStatic
    fun toConfig(data: String?): SecurityConfig {
        // Null maps to MISSING, while blank text maps to INVALID, so callers can tell "no result"
        // from "unreadable result".
        if (data == null) return SecurityConfig.MISSING
        if (data.isBlank()) return SecurityConfig.INVALID
        // Text with no '|' is used whole. For example, " Ok |x" gives the status "ok", which is
        // then compared against the two constants; any other value is INVALID.
        val status = data.substringBefore('|').trim().lowercase()
        return if (status == StringFog.decrypt(byteArrayOf(), byteArrayOf())) SecurityConfig.PASSED
        else if (status == StringFog.decrypt(byteArrayOf(), byteArrayOf())) SecurityConfig.FAILED
        else SecurityConfig.INVALID
    }

    /**
     * Entries whose host address is null are dropped. Any exception gives an empty list, which
     * checkDnsTamper reports as code 3.
     */
    fun getDnsServers(context: Context): List<String> {
        try {
            val cm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? ConnectivityManager ?: return emptyList()
            val net = cm.activeNetwork ?: return emptyList()
            val lp = cm.getLinkProperties(net) ?: return emptyList()
            return lp.dnsServers.map { it.hostAddress ?: "" }.filter { it.isNotEmpty() }
        } catch (e: Exception) { e.message; return emptyList() }
    }

    /**
     * Returns the gateway of the first default route on the active network, or null when there is
     * no network, no link properties or no default route.
     */
    fun getDefaultGateway(context: Context): String? {
        try {
            val cm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? ConnectivityManager ?: return null
            val net = cm.activeNetwork ?: return null
            val lp = cm.getLinkProperties(net) ?: return null
            return lp.routes.firstOrNull { it.isDefaultRoute }?.gateway?.hostAddress
        } catch (e: Exception) { e.message; return null }
    }

    /** 私有地址且末段为 1 或 254 */
    fun isGatewayAddress(ip: String): Boolean {
        // Gateway-style requires a private address first, so public addresses with a last field of
        // 1 are rejected.
        if (!isPrivateAddress(ip)) return false
        if (!ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) && !ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) return false
        val parts = ip.split(*arrayOf<String>())
        if (parts.size != 4) return false
        // A non-numeric last field parses to null and fails. A last field of "254" passes, while
        // "12" fails.
        val last = parts[3].toIntOrNull()
        return last == 1 || last == 254
    }

    fun isPrivateAddress(ip: String): Boolean {
        if (ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) || ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) || ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) return true
        // For this prefix, the second field must parse to an integer from 16 to 31. A missing or
        // non-numeric field counts as 0 and fails.
        if (ip.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) && (ip.split(*arrayOf<String>()).getOrNull(1)?.toIntOrNull() ?: 0) in 16..31) return true
        return false
    }

    @JvmStatic
    fun validateAll(): ValidationResult {
        try {
            // The system properties are checked first, so a native failure is reported only when
            // the JVM-side check passed.
            val sysCheck = checkSystemProperties(); if (!sysCheck.passed) { sysCheck.toString(); return sysCheck }
            val eccvData = nativeEnvironmentCheck(); val eccvResult = parseValidationResult(eccvData); if (!eccvResult.passed) { eccvResult.toString(); return eccvResult }
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return ValidationResult(true, null, null, null)
        } catch (e: UnsatisfiedLinkError) { return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e.message) }
        catch (e: Exception) { return ValidationResult(false, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e.message) }
    }

    /**
     * 网络DNS防篡改检测
     * 1. 无DNS信息 → 3
     * 2. DNS指向回环地址 → 1
     * 3. 当前网络不具备非VPN能力 → 4
     * 4. DNS在已知集合中或存在非私有地址 → 0
     * 5. DNS与默认网关一致 → 5
     * 6. 私有DNS中有非网关样式地址 → 2，否则 → 0
     * 异常 → -1
     */
    @JvmStatic
    fun checkDnsTamper(context: Context): DnsCheckResult {
        // The rules are ordered. Loopback DNS (1) is reported before the VPN test (4), and any
        // public resolver (0) is reported before the gateway comparisons (5 and 2).
        try {
            val dnsAddrs = getDnsServers(context)
            if (dnsAddrs.isEmpty()) return DnsCheckResult(3, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), emptyList())

            val localDns = dnsAddrs.filter { it.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) || it == StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
            if (localDns.isNotEmpty()) return DnsCheckResult(1, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "DNS指向回环地址: " + localDns + "，可能VPN或本地代理", dnsAddrs)

            // If the network, its capabilities or the lookup itself is unavailable, this step is
            // skipped and the later rules decide.
            if (lacksCapability15(context)) return DnsCheckResult(4, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsAddrs)

            val gateway = getDefaultGateway(context)
            val hasLocalhostDns = dnsAddrs.any { localDnsNames.contains(it) }
            // True when at least one server is neither a private address nor listed in
            // localDnsNames.
            val hasBadPrivateDns = dnsAddrs.isNotEmpty() && dnsAddrs.any { !isPrivateAddress(it) && !localDnsNames.contains(it) }
            // If the gateway is null, no server matches it, so every private server falls into
            // extraPrivDns.
            val gatewayDnsIps = dnsAddrs.filter { it == gateway }
            val extraPrivDns = dnsAddrs.filter { isPrivateAddress(it) && it != gateway }

            if (hasLocalhostDns || hasBadPrivateDns) return DnsCheckResult(0, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsAddrs)
            // For example, when the only DNS server equals the gateway the result is 5. If another
            // private server is also present, the next line returns 5 with the extra servers
            // listed.
            if (gatewayDnsIps.isNotEmpty() && extraPrivDns.isEmpty()) return DnsCheckResult(5, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "" + gatewayDnsIps.joinToString() + "" + gateway + "", dnsAddrs)
            if (gatewayDnsIps.isNotEmpty() && extraPrivDns.isNotEmpty()) return DnsCheckResult(5, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "网关DNS伴有额外私有IP: " + extraPrivDns.joinToString(), dnsAddrs)
            if (extraPrivDns.isNotEmpty()) {
                // Returns 2 at the first private server that does not look like a gateway (last
                // field 1 or 254). Only when every such server looks like a gateway does the
                // result become 0.
                if (extraPrivDns.isNotEmpty()) { for (dns in extraPrivDns) { if (!isGatewayAddress(dns)) return DnsCheckResult(2, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "DNS仅有可疑私有IP: " + extraPrivDns.joinToString() + "" + (gateway ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())) + "", dnsAddrs) } }
                return DnsCheckResult(0, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "DNS为网关样式地址: " + extraPrivDns.joinToString() + "", dnsAddrs)
            }
            return DnsCheckResult(0, StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsAddrs)
        } catch (e: Exception) { e.message; return DnsCheckResult(-1, StringFog.decrypt(byteArrayOf(), byteArrayOf()), "" + e.message, emptyList()) }
    }

    /** 当前网络存在且不具备能力 15（NOT_VPN） */
    private fun lacksCapability15(context: Context): Boolean {
        // Returns false, meaning no VPN verdict, whenever any lookup yields null or throws. Only a
        // present capability set without the capability counts as lacking it.
        try { val cm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? ConnectivityManager ?: return false; val net = cm.activeNetwork ?: return false; val caps = cm.getNetworkCapabilities(net) ?: return false; return !caps.hasCapability(15) } catch (_: Exception) { return false }
    }
}

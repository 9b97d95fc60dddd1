/*
 * Builds one nested JSONObject that reports detection results, mixing values already held in a
 * CheckResult with values queried from the Context during the call. buildChecksJson adds seven
 * top-level entries in a fixed order: the first six each start with an enabled flag from
 * Service.isCheckEnabled, and the last, for device signals, puts true in that position instead.
 * Proxy, debugger and root, emulator and hook values are copied from the CheckResult. APK
 * integrity, DNS, connection type and device signals are queried live, and each query is wrapped
 * so a failure falls back to a default rather than aborting the build. Every key comes from a
 * decrypt call at runtime.
 */
package app.core

import android.content.Context
import android.os.Build
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.security.DeviceSignalHelper
import com.prilarix.sdk.security.EnvironmentValidator
import com.prilarix.sdk.security.Service
import org.json.JSONArray
import org.json.JSONObject

/**
 * 构建各项检测结果的 JSON。
 */
object ChecksJsonBuilder {

    /**
     * Returns a new object on each call and keeps no state between calls, so the only shared
     * inputs are the Context, the Service flags and the CheckResult snapshot passed in.
     */
    fun buildChecksJson(context: Context, service: Service, checkResult: CheckResult): JSONObject {
        return JSONObject().apply {
            // 代理
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                // Each section's enabled flag comes from Service.isCheckEnabled with a per-section
                // name, so it reports configuration, not whether anything was found.
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                // A proxy counts as present only when the port is positive, so a port of 0 or a
                // negative value gives false while the raw port is still written on the next line.
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.proxy.port > 0)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.proxy.port)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.proxy.mode)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.proxy.host)
                    // The host is copied into this field only when it contains the decrypted
                    // marker string; otherwise a fixed decrypted default string is written.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        if (checkResult.proxy.host.contains(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()))) checkResult.proxy.host
                        else StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                })
            })

            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ))
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject())
            })

            // 调试器
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                // A missing debugger result gives false here instead of throwing, and in that case
                // the nested object below stays empty.
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    checkResult.debugEnv.debugger?.detected ?: false)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                    // These four fields are written only when the debugger result exists, so
                    // consumers must handle the nested object having no keys.
                    checkResult.debugEnv.debugger?.let { d ->
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), d.ptrace)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), d.tracerPid)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), d.frida)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), d.debugPort)
                    }
                })
            })

            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), true)
                })
            })

            // 环境校验
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), true)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), true)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // This catch is for Throwable, not just Exception, so errors thrown by the
                    // validator also become null instead of propagating out of the build.
                    val validatorResult = try {
                        EnvironmentValidator.validateApkIntegrity(context, null)
                    } catch (_: Throwable) {
                        null
                    }
                    // When the validator fails or returns null or an empty string, none of the
                    // three fields below are added and the nested object keeps only the three
                    // entries written above.
                    if (!validatorResult.isNullOrEmpty()) {
                        try {
                            // 结果最多拆成三段：状态、第二段、第三段
                            val parts = validatorResult.split(*arrayOf<String>(), limit = 3)
                            // Missing parts become empty strings through getOrNull, so a result
                            // with a single part still writes all three fields.
                            val matched = parts.getOrNull(0) == StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            val second = parts.getOrNull(1) ?: ""
                            val third = parts.getOrNull(2) ?: ""
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), second)
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                            // The third part is written only when the first part does not match
                            // the decrypted status string; when it matches, an empty string is
                            // written.
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (matched) "" else third)
                        } catch (_: Exception) {
                        }
                    }
                })
            })

            // Root/模拟器/Hook
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), service.isCheckEnabled(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                // The combined flag is true if any one of the three signals is set; any non-zero
                // hookCount, including a negative one, counts as a hook.
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    checkResult.systemState.rooted || checkResult.systemState.emulator
                        || checkResult.systemState.hookCount != 0)
                put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.rooted)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.rootDetail)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.rootSource)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.emulator)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.debuggable)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.bootloaderUnlocked)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.selinuxPermissive)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.hookCount != 0)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.hookCount)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), checkResult.systemState.suspiciousProcesses)
                        // When the DNS check throws, the three fields below still get written, as
                        // an empty array, a decrypted default risk string and false.
                        val dnsResult = try {
                            EnvironmentValidator.checkDnsTamper(context)
                        } catch (_: Exception) {
                            null
                        }
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            JSONArray(dnsResult?.dnsServers.orEmpty()))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            dnsResult?.riskLevel ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult?.isDnsTampered ?: false)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        // If the connection-type lookup throws, a decrypted fallback string is
                        // written, so this key is present in every successful build.
                        val connType = try {
                            DeviceIdentity2.getConnectionType(context)
                        } catch (_: Exception) {
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        }
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), connType)
                    })
                })
            })

            // 设备信号
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    put(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        true  // 始终为 true
                    )

                    // Each signal is fetched in its own try so one failing call cannot drop the
                    // others; the fallbacks (null, "", false, 0, zeros) are also what the score
                    // below sees.
                    val oaid = try { DeviceSignalHelper.getOaid(context) } catch (_: Exception) { null }
                    val androidDeviceId = try { DeviceSignalHelper.getSecureSetting(context) } catch (_: Exception) { "" }
                    val oaidInvalid = try { DeviceSignalHelper.isOaidInvalid(context) } catch (_: Exception) { false }
                    val sensorCount = try { DeviceSignalHelper.getSensorCount(context) } catch (_: Exception) { 0 }
                    val hasBluetooth = try { DeviceSignalHelper.hasBluetoothHardware(context) } catch (_: Exception) { false }
                    // The fallback array has three zeros, so later reads of index 0 are within
                    // bounds even after a failure.
                    val battery = try { DeviceSignalHelper.getBatteryInfo(context) } catch (_: Exception) { intArrayOf(0, 0, 0) }

                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaid != null)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaid ?: "")
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), androidDeviceId)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaidInvalid)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sensorCount)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasBluetooth)
                    // Only a first element of exactly 1 writes true here, and only exactly 0 costs
                    // points below, so any other value does neither.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), battery[0] == 1)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        JSONObject().apply {
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.BRAND)
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.MODEL)
                            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.HARDWARE)
                        })

                    // Starts at 100 and subtracts fixed penalties, at most 70 in total, so the
                    // result stays between 30 and 100. Example: 3 sensors and battery[0] == 0,
                    // with Bluetooth present and a valid OAID, gives 100 - 15 - 15 = 70.
                    var score = 100
                    if (sensorCount < 5) score -= 15
                    if (battery[0] == 0) score -= 15
                    if (!hasBluetooth) score -= 10
                    // A null OAID and an invalid OAID are separate penalties, so both together
                    // cost 30.
                    if (oaid == null) score -= 15
                    if (oaidInvalid) score -= 15
                    score = score.coerceAtLeast(0)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), score)
                    // Bands are checked from the top: 70 and above takes the first string, 40 to
                    // 69 the second, and anything lower the third. If every signal query fails,
                    // the fallbacks give 100 - 15 - 15 - 10 - 15 = 45, which falls in the middle
                    // band.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), when {
                        score >= 70 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        score >= 40 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    })
                })
        }
    }

}

/*
 * Builds one JSON report per scene check by combining the SDK verdict in CheckResult with device,
 * SIM, network, app-timing, permission, sensor-environment, risk and DNS sections. The data class
 * only carries the inputs, and buildReportJson reads them once while also querying Build,
 * SimCardDetector, DeviceSignalHelper, EnvironmentValidator and ChecksJsonBuilder. Every JSON key
 * and many fallback values come from StringFog.decrypt calls. The sensor section computes a
 * numeric score that is reused by the later risk section, so those two blocks must stay in order.
 * Each call creates a new JSONObject, and the instance itself is never changed.
 */
package app.core

import android.content.Context
import android.os.Build
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.security.DeviceSignalHelper
import com.prilarix.sdk.security.EnvironmentValidator
import com.prilarix.sdk.security.SecurityDetector
import com.prilarix.sdk.security.Service
import com.prilarix.sdk.utils.SimCardDetector
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 场景化上报 JSON 数据类
 *
 * buildReportJson：构建结构化上报 JSON
 *
 */
internal data class SceneReport(
    val scene: Service,
    val result: CheckResult,
    val pkgName: String,
    val uid: String,
    val reportId: String,
    val sceneExtra: JSONObject
) {
    /**
     * Returns a freshly built object on every call, so repeated calls can differ as device signals
     * change. Most probes sit in try/catch blocks that substitute a default value, so one failing
     * probe does not stop the report. The ChecksJsonBuilder call and the root file checks are not
     * wrapped, and any exception they throw leaves this method.
     */
    fun buildReportJson(context: Context): JSONObject {
        return JSONObject().apply {
            // The first entry is a constant pair, with both key and value taken from
            // StringFog.decrypt rather than from any field of this instance.
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reportId)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pkgName)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), uid)
            // The scene is nested as its own object through Service.toJson, not stored as a plain
            // string.
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), scene.toJson())

            // SDK 判定结果
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.checkStatus)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.checkMessage)

            // 设备信息
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.BRAND)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.MODEL)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "Android ${Build.VERSION.RELEASE}")
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.VERSION.SDK_INT)
                    // Uses the primary ABI, which is the first entry of SUPPORTED_ABIS. If that
                    // array is empty, a decrypted fallback string is stored in its place.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.SUPPORTED_ABIS.firstOrNull()
                        ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // SIM 卡信息
                    val simResult = try { SimCardDetector.detect(context) } catch (_: Exception) { null }
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), simResult?.simCount ?: 0)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), simResult?.statusDesc
                            ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        // The card array stays empty when simResult or its cards list is null.
                        // Otherwise it holds one object per card, in list order.
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONArray().apply {
                            simResult?.cards?.forEach { card ->
                                put(JSONObject().apply {
                                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), card.operator)
                                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), card.mccMnc)
                                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), card.state)
                                })
                            }
                        })
                    })
                    try {
                        // The cached IP string is split at most once. With a separator, "a<sep>b"
                        // gives "a" and "b", both trimmed. Without a separator, the second value
                        // becomes "". If anything throws, both keys are written as "" so the
                        // device object keeps its shape.
                        val ipParts = DeviceSignalHelper.getCachedIp().split(StringFog.decrypt(byteArrayOf(), byteArrayOf()), limit = 2)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ipParts[0].trim())
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ipParts.getOrNull(1)?.trim() ?: "")
                    } catch (_: Exception) {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                    }
                }
            )

            // App 信息
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    // Both timing values come straight from result.timing. No conversion happens
                    // here.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.timing.onCreate)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.timing.user)
                }
            )

            // 安全检测项
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ChecksJsonBuilder.buildChecksJson(context, scene, result))

            // 场景化扩展字段
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sceneExtra)

            // 权限检测
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    // The permission section holds one constant entry and an array. The array is
                    // filled only when SecurityDetector.isDetectionAvailable returns true.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONArray().apply {
                        if (SecurityDetector.isDetectionAvailable()) {
                            listOf<String>().forEach { put(it) }
                        }
                    })
                }
            )

            // 传感器/设备指纹环境检测
            val sensorCount = try { DeviceSignalHelper.getSensorCount(context) } catch (_: Exception) { 0 }
            val batteryInfo = try { DeviceSignalHelper.getBatteryInfo(context) } catch (_: Exception) { intArrayOf(0, 0, 0) }
            val hasBluetooth = try { DeviceSignalHelper.hasBluetoothHardware(context) } catch (_: Exception) { false }
            val cameraCount = try { DeviceSignalHelper.getCameraCount(context) } catch (_: Exception) { 0 }
            val isDevMode = try { DeviceSignalHelper.isDevModeEnabled(context) } catch (_: Exception) { false }
            val isAdbEnabled = try { DeviceSignalHelper.isAdbEnabled(context) } catch (_: Exception) { false }
            val isWirelessAdb = try { DeviceSignalHelper.isWirelessAdbEnabled(context) } catch (_: Exception) { false }
            // On failure, networkInfo falls back to a decrypted string. It is then split into at
            // most two parts, which fill the type and detail entries further down.
            val networkInfo = try { DeviceSignalHelper.getNetworkInfo(context) } catch (_: Exception) { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
            val networkParts = networkInfo.split(StringFog.decrypt(byteArrayOf(), byteArrayOf()), limit = 2)
            val screenInfo = try { DeviceSignalHelper.getScreenInfo(context) } catch (_: Exception) { intArrayOf(0, 0, 0) }
            val oaid = try { DeviceSignalHelper.getOaid(context) } catch (_: Exception) { null }
            val secureSetting = try { DeviceSignalHelper.getSecureSetting(context) } catch (_: Exception) { "" }
            val oaidInvalid = try { DeviceSignalHelper.isOaidInvalid(context) } catch (_: Exception) { false }
            // Keeps only the trimmed text before the first separator of the cached IP. If the
            // split or the lookup throws, the value is "".
            val cachedIp = try { DeviceSignalHelper.getCachedIp().split(StringFog.decrypt(byteArrayOf(-41), byteArrayOf()))[0].trim() } catch (_: Exception) { "" }
            val hasAccel = try { DeviceSignalHelper.hasSensor(context, android.hardware.Sensor.TYPE_ACCELEROMETER) } catch (_: Exception) { false }
            val hasGyro = try { DeviceSignalHelper.hasSensor(context, android.hardware.Sensor.TYPE_GYROSCOPE) } catch (_: Exception) { false }
            val hasLight = try { DeviceSignalHelper.hasSensor(context, android.hardware.Sensor.TYPE_LIGHT) } catch (_: Exception) { false }
            val hasProximity = try { DeviceSignalHelper.hasSensor(context, android.hardware.Sensor.TYPE_PROXIMITY) } catch (_: Exception) { false }
            // Root is flagged when any one of the four decrypted file paths exists. A single path
            // is enough.
            val isRoot = listOf(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            ).any { File(it).exists() }
            // The score starts at 60 with root or 100 without. Each missing signal then subtracts
            // a fixed amount. Example: no root, 3 sensors and no gyroscope gives 100 - 15 - 5 =
            // 80.
            var hackScore = if (isRoot) 60 else 100
            if (sensorCount < 5) hackScore -= 15
            if (!hasAccel) hackScore -= 10
            if (!hasGyro) hackScore -= 5
            // A battery value of 0 at index 0 costs 15 points, and the same index later becomes
            // the first battery boolean.
            if (batteryInfo[0] == 0) hackScore -= 15
            if (!hasBluetooth) hackScore -= 10
            if (oaidInvalid) hackScore -= 15
            // The worst case is 60 - 70 = -10, which is clamped to 0, so the score always lies in
            // the range 0 to 100.
            hackScore = hackScore.coerceAtLeast(0)
            val riskLabel =
                when {
                    hackScore >= 70 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    hackScore >= 40 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.SUPPORTED_ABIS.firstOrNull()
                        ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // Records whether the primary ABI starts with a decrypted prefix. It is false
                    // when there is no ABI at all.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.SUPPORTED_ABIS.firstOrNull()?.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: false)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sensorCount)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasAccel)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasGyro)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasLight)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasProximity)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        // Battery indexes 0 and 2 are reported as booleans by comparing them with
                        // 1. Index 1 is written as the raw number.
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), batteryInfo[0] == 1)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), batteryInfo[1])
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), batteryInfo[2] == 1)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hasBluetooth)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cameraCount)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.BRAND)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.MODEL)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.FINGERPRINT)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Build.HARDWARE)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), isRoot)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), isDevMode)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), isAdbEnabled)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), isWirelessAdb)
                    // OAID presence and value are written separately. A null OAID gives false and
                    // "".
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaid != null)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaid ?: "")
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), secureSetting)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), oaidInvalid)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        // If networkInfo had no separator, the second part is missing and a
                        // decrypted fallback is written instead.
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkParts.getOrNull(0) ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkParts.getOrNull(1) ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cachedIp)
                    })
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), screenInfo[0])
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), screenInfo[1])
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), screenInfo[2])
                    })
                    // The score and its three-band label are stored inside the sensor object. The
                    // risk section below reuses the same score.
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hackScore)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), riskLabel)
                }
            )

            // 风险评估（基于传感器环境分数）
            val riskLevel =
                when {
                    // The risk level uses four bands (80, 60, 40, below) rather than the label's
                    // 70 and 40. For example, a score of 75 falls in the label's first band but
                    // the level's second band.
                    hackScore >= 80 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    hackScore >= 60 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    hackScore >= 40 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    else ->  StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            // The risk object repeats hackScore next to riskLevel, so both sections always carry
            // the same score.
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), riskLevel)
                    put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), hackScore)
                }
            )

            // DNS 检测
            put(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    // Copies every field of the DNS check result. The server list is wrapped in a
                    // JSONArray.
                    try {
                        val dnsResult = EnvironmentValidator.checkDnsTamper(context)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult.status)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult.riskLevel)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult.details)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONArray(dnsResult.dnsServers))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult.isNormal)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), dnsResult.isDnsTampered)
                    } catch (_: Exception) {
                        // On failure, a status of -1 plus empty and false defaults fill the same
                        // six keys as a successful check, so readers always see the full set.
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JSONArray())
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
                    }
                }
            )
        }
    }
}

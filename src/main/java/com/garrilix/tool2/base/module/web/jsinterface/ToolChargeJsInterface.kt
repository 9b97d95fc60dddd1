/*
 * Serves battery, charging and device facts to a web page through WebView JavaScript interface
 * methods, reading the sticky battery broadcast, storage stats, memory, display metrics and the
 * sysfs CPU directory fresh on each call. Live battery updates go from ChargeMgr's listener into
 * onBatteryStateChange, which calls the page's onBatteryChange on the UI thread. Updates start
 * only after the page calls registerBattery and stop on unregisterBattery or when the activity is
 * destroyed.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.BatteryManager.BATTERY_HEALTH_COLD
import android.os.BatteryManager.BATTERY_HEALTH_DEAD
import android.os.BatteryManager.BATTERY_HEALTH_GOOD
import android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT
import android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE
import android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN
import android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.Base64Util
import app.core.BatteryHelper
import app.core.ErrorReporter
import app.core.FlagHolder
import app.core.TaskUtils
import com.google.gson.Gson
import com.garrilix.tool2.base.module.web.jsinterface.charge.BatteryUtils
import com.garrilix.tool2.base.module.web.jsinterface.charge.ChargeMgr
import java.io.File
import java.io.FileFilter
import java.util.Locale

/**
 * 充电能力
 */
class ToolChargeJsInterface(var webView: WebView, var activity: FragmentActivity) {

    val TAG = "ToolChargeJsInterface"

    /**
     * Each string the manager emits through this listener is pushed straight to the page via
     * onBatteryStateChange.
     */
    val mChargeMgr: ChargeMgr = ChargeMgr().apply {
        addEventListener(object : ChargeMgr.BatteryEventListener {
            override fun log(log: String) {
                onBatteryStateChange(log)
            }
        })
    }

    @JavascriptInterface
    open fun getBatteryCapacity(): Float {
        return BatteryUtils.getBatteryCapacity(activity).toFloat()
    }

    @JavascriptInterface
    open fun getChargeStatus(): Boolean {
        FlagHolder.d(TAG, "getChargeStatus")

        // 接通交流电、USB或无线充电时视为充电中
        val intent = activity.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return false
        // A missing EXTRA_PLUGGED gives -1, which matches none of the three sources, so the result
        // is false, as it is when no sticky broadcast exists.
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS
    }

    @JavascriptInterface
    open fun getBatteryHealth(): String {
        FlagHolder.d(TAG, "getBatteryHealth")

        val health = BatteryHelper.getIntExtra(activity, -1, "health")
        // Any value outside the listed health constants falls to the same label as
        // BATTERY_HEALTH_GOOD.
        return when (health) {
            BATTERY_HEALTH_COLD -> "过冷"
            BATTERY_HEALTH_DEAD -> "没电"
            BATTERY_HEALTH_GOOD -> "健康"
            BATTERY_HEALTH_OVER_VOLTAGE -> "过电压"
            BATTERY_HEALTH_OVERHEAT -> "过热"
            BATTERY_HEALTH_UNKNOWN -> "未知"
            BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "未知错误"
            else -> "健康"
        }
    }

    @JavascriptInterface
    open fun getBatteryVolt(): String {
        FlagHolder.d(TAG, "getBatteryVolt")

        // The voltage extra is in millivolts, so 4235 becomes "4.2"; the default locale picks the
        // decimal separator.
        return String.format(Locale.getDefault(), "%.1f", BatteryHelper.getIntExtra(activity, -1, "voltage") / 1000.0)
    }

    @JavascriptInterface
    open fun getBatteryTemperature(): String {
        FlagHolder.d(TAG, "getBatteryTemperature")

        // The temperature extra is in tenths of a degree Celsius, so 312 becomes "31.2".
        return String.format(
            Locale.getDefault(),
            "%.1f",
            BatteryHelper.getIntExtra(activity, 0, "temperature") / 10.0
        )
    }

    @JavascriptInterface
    open fun getBatteryLevel(): Int {
        FlagHolder.d(TAG, "getBatteryLevel")

        return BatteryHelper.getIntExtra(activity, 0, "level")
    }

    @JavascriptInterface
    open fun getDeviceInfo(): String {
        // 获取设备基本信息
        val stats = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        // Values are widened to Long before multiplying so size times count cannot overflow Int;
        // e.g. 4096-byte blocks × 30,000,000 = 122,880,000,000 bytes, which the integer division
        // by 1024³ below truncates to 114.
        val blockSize = stats.blockSize.toLong()
        val blockCount = stats.blockCount.toLong()
        val availableBlocks = stats.availableBlocks.toLong()
        val cpuCores = numberOfCPUCores

        // 获取设备当前运行信息
        val powerOnTime = SystemClock.elapsedRealtime() //系统启动后的时长，即开机时间，包括深度睡眠时的时长
        val activityManager =
            activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Total RAM is divided by 10^9, so 8,000,000,000 bytes gives 8.0 before rounding, unlike
        // the 1024-based storage figures.
        val runMemory = ErrorReporter.roundFloat((memoryInfo.totalMem / 1000000000f))

        // 屏幕分辨率
        val displayMetrics = DisplayMetrics()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        // Real metrics cover the full display, and height comes first, e.g. "2400x1080" on a
        // portrait phone.
        val resolution = displayMetrics.heightPixels.toString() + "x" + displayMetrics.widthPixels

        //将设备的信息封装成JSON
        val infoJson = TaskUtils.toJsonString(
            mapOf(
                "model" to Build.MODEL // 设备型号
                , "os_version" to Build.VERSION.RELEASE // 系统版本号
                , "total_space" to blockSize * blockCount / 1024 / 1024 / 1024 // 总存储空间，GB
                , "free_space" to blockSize * availableBlocks / 1024 / 1024 / 1024 // 剩余存储空间，GB
                , "run_memory" to runMemory // 运行内存，单位：GB
                , "screen_resolution" to resolution // 屏幕分辨率
                , "cpu_type" to Build.SUPPORTED_ABIS[0] // CPU架构，如：armeabi-v7a、arm64-v8a
                , "cpu_core_num" to cpuCores.toString() // CPU核心数
                , "power_on_time" to powerOnTime // 开机时长
                , "last_power_on_time" to (System.currentTimeMillis() - powerOnTime) // 上次开机时间

            )
        )
        FlagHolder.d(TAG, "getDeviceInfo:infoJson=$infoJson")
        return infoJson
    }

    /**
     * 获得CPU核心数
     */
    private val CPU_FILTER: FileFilter = object : FileFilter {
        // Accepts names that are "cpu" followed only by digits, so cpu0 to cpu7 count while
        // cpufreq and cpuidle do not; the match is case-sensitive, and a bare "cpu" also passes
        // because the loop has nothing to check.
        override fun accept(pathname: File): Boolean {
            val path = pathname.name
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu", false)) {
                for (i in 3 until path.length) {
                    if (path[i].code < '0'.code || path[i].code > '9'.code) {
                        return false
                    }
                }
                return true
            }
            return false
        }
    }

    /**
     * 获得CPU核心数
     */
    private val numberOfCPUCores: Int
        get() {
            // Counts matching entries, e.g. eight for cpu0 to cpu7; a null listing,
            // SecurityException or NullPointerException gives 0.
            return try {
                val dir = File("/sys/devices/system/cpu/")
                val files = dir.listFiles(CPU_FILTER)
                files?.size ?: 0
            } catch (e: SecurityException) {
                0
            } catch (e: NullPointerException) {
                0
            }
        }

    @JavascriptInterface
    open fun getScreenInch(): String {
        FlagHolder.d(TAG, "getScreenInch：" + Base64Util.getScreenInch(activity))
        return Base64Util.getScreenInch(activity).toString()
    }

    @JavascriptInterface
    open fun getBatteryInfo(): String {
        // When ChargeMgr has no status the page receives an empty string instead of JSON.
        val ticketInfoJson =
            mChargeMgr.getBatteryStatus(activity)?.let { Gson().toJson(it) } ?: ""
        return ticketInfoJson
    }

    @JavascriptInterface
    open fun getDeviceBrand(): String {
        return Build.MANUFACTURER
    }

    @JavascriptInterface
    open fun registerBattery() {
        // Bridge methods are called on a WebView background thread, so registration is posted to
        // the UI thread.
        activity.runOnUiThread { mChargeMgr.register(activity) }
    }

    @JavascriptInterface
    open fun unregisterBattery() {
        activity.runOnUiThread { mChargeMgr.unregister(activity) }
    }

    fun onBatteryStateChange(json: String) {
        // evaluateJavascript must run on the UI thread; the JSON goes inside single quotes, so
        // onBatteryChange receives it as a string.
        activity.runOnUiThread { webView.evaluateJavascript("javascript:onBatteryChange('$json')", null) }
    }

    init {
        // On destruction the observer removes itself and unregisters the manager, so updates stop
        // even if the page never calls unregisterBattery.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@ToolChargeJsInterface.activity.lifecycle.removeObserver(this)
                mChargeMgr.unregister(this@ToolChargeJsInterface.activity)
            }
        })
    }
}

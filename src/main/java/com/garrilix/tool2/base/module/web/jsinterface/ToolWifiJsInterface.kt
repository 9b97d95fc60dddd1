/*
 * Gives a WebView page device, network, data-usage and battery details. The JSON getters fill bean
 * objects from helpers or system intents and serialize them with Gson. The page reads them through
 * the JavaScript bridge as strings. Data-usage totals need the network-stats permission, which the
 * page can check and request first.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.garrilix.tool2.base.bean.BatteryInfoBean
import com.garrilix.tool2.base.bean.DeviceInfoBean
import app.core.DeviceInfoFiller
import app.core.FlowUsageUtil
import app.core.NetworkInfoHelper
import java.net.SocketException
import java.util.Locale
import kotlin.math.floor

class ToolWifiJsInterface(private val webView: WebView, val activity: FragmentActivity) {
    val TAG = "ToolWifiJsInterface"
    fun getWebView(): WebView = webView

    /**
     * Fills one bean in three passes (system, storage and memory, screen), then returns it as
     * JSON.
     */
    @JavascriptInterface
    fun getPhoneInfo(): String {

        val deviceInfo = DeviceInfoBean()
        DeviceInfoFiller.fillSystemInfo(deviceInfo)
        DeviceInfoFiller.fillStorageAndMemoryInfo(deviceInfo, activity)
        DeviceInfoFiller.fillScreenInfo(deviceInfo, activity)

        return Gson().toJson(deviceInfo)
    }

    @JavascriptInterface
    @Throws(SocketException::class)
    fun getNetworkInfo(): String {
        // A SocketException thrown while gathering network details reaches the JavaScript caller.
        return Gson().toJson(NetworkInfoHelper.getNetworkInfo(activity))
    }

    @JavascriptInterface
    fun hasFlowPermission(): Boolean {
        return FlowUsageUtil.hasPermissionToReadNetworkStats(activity)
    }

    /**
     * Hands off to FlowUsageUtil; the page should check hasFlowPermission again afterwards, since
     * this returns no result.
     */
    @JavascriptInterface
    fun requestFlowPermission() {
        FlowUsageUtil.requestReadNetworkStats(activity)
    }

    @JavascriptInterface
    fun totalFlow(startTime: Long, endTime: Long): Long {
        // The time bounds are passed through unchanged, and only the total field of the result is
        // returned.
        val networkFlowInfo =
            FlowUsageUtil.getTotalFlow(activity, startTime, endTime)
        return networkFlowInfo.total
    }

    @JavascriptInterface
    fun getBatteryInfo(): String {
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything, so nothing needs unregistering.
        val intent = activity.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val batteryInfo = if (intent != null) {
            val level = intent.getIntExtra("level", 0)
            // Estimated remaining time in minutes
            val totalMinutes = level * 12.2
            val hours = floor(totalMinutes / 60).toInt()
            val minutes = totalMinutes.toInt() % 60
            val timeStr = StringBuffer()
            if (hours > 0) {
                if (hours < 10) {
                    timeStr.append("0" + hours + "小时")
                } else {
                    timeStr.append(hours.toString() + "小时")
                }
            }
            if (minutes < 10) {
                timeStr.append("0" + minutes + "分钟")
            } else {
                timeStr.append(minutes.toString() + "分钟")
            }
            // The voltage extra is in millivolts, so 4200 becomes "4.2V"; the default locale can
            // change the decimal separator.
            val voltage = String.format(
                Locale.getDefault(),
                "%.1fV",
                intent.getIntExtra("voltage", 0) / 1000.0
            )
            // The temperature extra is in tenths of a degree, so 312 becomes "31.2℃".
            val temperature = String.format(
                Locale.getDefault(),
                "%.1f℃",
                intent.getIntExtra("temperature", 0) / 10.0
            )
            // Stays empty if the reflective lookup fails for any reason.
            var capacity = ""
            try {
                // Battery capacity is only available through the hidden PowerProfile class
                val powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context::class.java)
                    .newInstance(activity)
                val batteryCapacity = Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile) as Double
                capacity = batteryCapacity.toInt().toString() + " mAh"
            } catch (e: Exception) {
            }
            // Status 2 matches BatteryManager.BATTERY_STATUS_CHARGING; any other status, or a
            // missing extra, counts as not charging.
            val isCharging = intent.getIntExtra("status", -1) == 2
            BatteryInfoBean(level, isCharging, temperature, capacity, voltage, timeStr.toString())
        } else {
            // With no sticky battery intent, the page gets a default bean.
            BatteryInfoBean()
        }
        return Gson().toJson(batteryInfo)
    }
}

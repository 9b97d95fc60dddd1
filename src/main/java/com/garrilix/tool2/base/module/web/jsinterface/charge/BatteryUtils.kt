/*
 * Stateless helpers that turn BatteryManager integer codes from a battery broadcast into Chinese
 * display labels, plus a reflective lookup of the rated battery capacity. ChargeMgr calls the
 * three label functions when it builds a BatteryInfo. Each label function returns an empty string
 * for any code it does not list, including the -1 that ChargeMgr passes when an extra is absent.
 */
package com.garrilix.tool2.base.module.web.jsinterface.charge

import android.content.Context
import android.os.BatteryManager

class BatteryUtils {
    companion object {
        /**
         * Maps EXTRA_PLUGGED values; 0, meaning the device runs on battery, is not listed and
         * gives an empty string.
         */
        fun batteryPlugged(plugged: Int): String {
            return when (plugged) {
                BatteryManager.BATTERY_PLUGGED_AC -> "ac充电"
                BatteryManager.BATTERY_PLUGGED_USB -> "usb充电"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> "无线充电"
                else -> ""
            }
        }

        /**
         * Maps EXTRA_HEALTH values; BATTERY_HEALTH_UNKNOWN gets its own label, while -1 from a
         * missing extra gives an empty string.
         */
        fun batteryHealth(health: Int): String {
            return when(health){
                BatteryManager.BATTERY_HEALTH_COLD ->  "低温"
                BatteryManager.BATTERY_HEALTH_DEAD ->  "死机"
                BatteryManager.BATTERY_HEALTH_GOOD ->  "良好"
                BatteryManager.BATTERY_HEALTH_OVERHEAT ->  "过热"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE ->  "电压过载"
                BatteryManager.BATTERY_HEALTH_UNKNOWN ->  "未知"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE ->  "未知失败"
                else -> ""
            }
        }

        // PowerProfile is a hidden framework class, so it is reached by reflection; 0.0 on failure
        fun getBatteryCapacity(context: Context): Double {
            var batteryCapacity : Double = 0.0
            try {
                // The hidden constructor takes a Context, so the caller's context is passed
                // straight to newInstance.
                val mPowerProfile =
                   Class.forName("com.android.internal.os.PowerProfile").getConstructor(
                        Context::class.java
                    ).newInstance(context)
                // If the returned value is not a Double, the cast throws into the catch and the
                // result stays 0.0.
                batteryCapacity = Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(mPowerProfile) as Double
            } catch (e: Exception) {
            }
            return batteryCapacity
        }

        /**
         * Maps EXTRA_STATUS values; BATTERY_STATUS_UNKNOWN has a label of its own, separate from
         * the empty string returned for -1.
         */
        fun batteryStatus(status: Int): String {
            return when (status) {
                BatteryManager.BATTERY_STATUS_UNKNOWN -> "未知状态"
                BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> "放电中"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电"
                BatteryManager.BATTERY_STATUS_FULL -> "电量充满"
                else -> ""
            }
        }

    }


}

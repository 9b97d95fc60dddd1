/*
 * Broadcast receiver owned by ChargeMgr that turns each ACTION_BATTERY_CHANGED intent into a
 * BatteryInfo and passes it to chargeMgr.notify, which forwards JSON to listeners. It repeats the
 * extra parsing and scaling from ChargeMgr.getBatteryStatus and keeps its own copies of the three
 * code-to-label maps, so a change to either mapping has to be made in both places. Power connected
 * and disconnected intents reach onReceive but cause no action.
 */
package com.garrilix.tool2.base.module.web.jsinterface.charge.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.garrilix.tool2.base.module.web.jsinterface.charge.BatteryInfo
import com.garrilix.tool2.base.module.web.jsinterface.charge.ChargeMgr

class ChargeReceiver(val chargeMgr: ChargeMgr) : BroadcastReceiver() {
    val TAG = "ChargeReceiver"
    /**
     * A null intent or action matches no branch and is ignored; a receiver registered without a
     * handler runs on the main thread, so listener callbacks reached through notify run there too.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val sb = StringBuilder()
                //当前电量
                val currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                //电池总电量
                val total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                //电池百分比
                val percentage = currentLevel * 100 / total
                //电压
                val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                //电池温度
                val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
                //电池状态
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                //电池健康
                val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
                // 0 means the device runs on battery; batteryPlugged gives an empty string for it.
                val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

                sb.append("当前电量：\t" + currentLevel + "\n")
                    .append("电池总电量：\t" + total + "\n")
                    .append("电量百分比：\t" + percentage + "\n")
                    .append("电压：\t" + voltage + "\n")
                    .append("电池温度：\t" + temperature + "\n")
                sb.append("电池状态：\t" + batteryStatus(status) + "\n")
                sb.append("电池健康：\t" + batteryHealth(health) + "\n")
                sb.append("充电类型：\t" + batteryPlugged(plugged) + "\n")
                // Scaled as in ChargeMgr: millivolts divided by 1000 and tenths of a degree
                // divided by 10, so 3870 becomes 3.87f and 285 becomes 28.5f.
                val batteryInfo = BatteryInfo(
                    level = currentLevel,
                    voltage = voltage / 1000.0f,
                    temperature = temperature / 10.0f,
                    status=status,
                    statusText = batteryStatus(status),
                    health = health,
                    healthText = batteryHealth(health),
                    plugged = plugged,
                    pluggedText = batteryPlugged(plugged)
                )
                // Called synchronously from onReceive, so every listener finishes before the
                // broadcast is done.
                chargeMgr.notify(batteryInfo)
            }
            // Both branches are empty, so a plug change reaches listeners only through the next
            // battery-changed broadcast's EXTRA_PLUGGED.
            Intent.ACTION_POWER_CONNECTED -> {

            }
            Intent.ACTION_POWER_DISCONNECTED -> {

            }
        }
    }

    /**
     * Same mapping as BatteryUtils.batteryPlugged; unlisted codes, including the -1 default, give
     * an empty string.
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
     * Same mapping as BatteryUtils.batteryHealth; an unlisted code or -1 gives an empty string.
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

    /**
     * Same mapping as BatteryUtils.batteryStatus; -1 gives an empty string rather than the
     * unknown-status label.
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

/*
 * Reads the device battery state on demand and relays live battery broadcasts to registered
 * listeners as JSON. getBatteryStatus reads the last sticky ACTION_BATTERY_CHANGED intent without
 * subscribing. register attaches the owned ChargeReceiver, which calls back into notify on each
 * battery change; notify then serializes the BatteryInfo with Gson for every listener. register
 * and unregister must use the same context, and the flag makes unregister do nothing when no
 * receiver is attached.
 */
package com.garrilix.tool2.base.module.web.jsinterface.charge

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.google.gson.Gson
import com.garrilix.tool2.base.module.web.jsinterface.charge.receiver.ChargeReceiver

class ChargeMgr {

    /**
     * A plain list, so adding a listener twice makes it receive every update twice, and
     * removeEventListener drops one occurrence.
     */
    private val mListeners =  mutableListOf<BatteryEventListener>()
    private var hasRegisterReceiver = false
    /**
     * A single receiver instance, so unregister removes exactly the object that register added.
     */
    private val mChargeReceiver = ChargeReceiver(this)

    /**
     * The only callback: notify hands each listener the JSON text of a BatteryInfo.
     */
    interface BatteryEventListener{
        fun log(msg:String)
    }

     fun addEventListener(listener: BatteryEventListener) {
        mListeners.add(listener)
    }

    fun getBatteryStatus(context: Context): BatteryInfo? {
        // A null receiver returns the current sticky battery intent without subscribing; the call
        // yields null when no such intent exists, and the method then returns null.
        val bm = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val sb = StringBuilder()
        if (bm != null) {
            //当前电量
            val currentLevel = bm.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            //电池总电量
            val total = bm.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            //电池百分比
            val percentage = currentLevel * 100 / total
            //电压
            val voltage = bm.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            //电池温度
            val temperature = bm.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            //电池状态
            val status = bm.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            //电池健康
            val health = bm.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            val plugged = bm.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            sb.append("当前电量：\t" + currentLevel + "\n")
                .append("电池总电量：\t" + total + "\n")
                .append("电量百分比：\t" + percentage + "\n")
                .append("电压：\t" + voltage + "\n")
                .append("电池温度：\t" + temperature + "\n")
            sb.append("电池状态：\t" + BatteryUtils.batteryStatus(status) + "\n")
            sb.append("电池健康：\t" + BatteryUtils.batteryHealth(health) + "\n")
            sb.append("充电类型：\t" + BatteryUtils.batteryPlugged(plugged) + "\n")

            // Voltage arrives in millivolts and temperature in tenths of a degree Celsius, so 4215
            // becomes 4.215f and 312 becomes 31.2f; a missing extra's -1 becomes -0.001f or -0.1f.
            // level keeps the raw EXTRA_LEVEL, not the computed percentage.
            return BatteryInfo(level = currentLevel,
                voltage = voltage / 1000.0f,
                temperature = temperature / 10.0f,
                status=status,
                statusText = BatteryUtils.batteryStatus(status),
                health = health,
                healthText = BatteryUtils.batteryHealth(health),
                plugged = plugged,
                pluggedText = BatteryUtils.batteryPlugged(plugged)
            )
        } else {
           return  null
        }
    }

    fun notify(info:BatteryInfo){
        for (listener in mListeners) {
            // Serialization happens once per listener inside the loop; with no listeners nothing
            // is serialized.
            val json = Gson().toJson(info)
            listener.log(json)
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state to
     * ChargeReceiver at once, which produces an immediate notify.
     */
    fun register(context: Context){
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(mChargeReceiver, intentFilter)
        hasRegisterReceiver = true
    }

    fun removeEventListener(listener: BatteryEventListener){
        mListeners.remove(listener)
    }

    /**
     * The flag guards the call because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    fun unregister(context: Context) {
        if (hasRegisterReceiver){
            context.unregisterReceiver(mChargeReceiver)
            hasRegisterReceiver = false
        }
    }

}

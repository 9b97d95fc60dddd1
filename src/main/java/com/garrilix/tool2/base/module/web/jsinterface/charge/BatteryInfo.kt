/*
 * Immutable snapshot of one battery reading, which ChargeMgr and ChargeReceiver build from a
 * battery broadcast's extras and which Gson turns into JSON for listeners. It pairs each raw
 * BatteryManager code with its display label, and it holds voltage and temperature already scaled
 * to floats. @Keep stops the class and its properties from being removed or renamed by code
 * shrinking, so the JSON keys stay the property names.
 */
package com.garrilix.tool2.base.module.web.jsinterface.charge

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BatteryInfo(//当前电量
                       val level: Int,
                       //电压
                       val voltage: Float,
                       //电池温度
                       val temperature: Float,
                       //电池状态
                       val status: Int,
                       //电池状态文本
                       val statusText: String,
                       //电池健康
                       val health: Int,
                       //电池健康文本
                       val healthText: String,
                       //充电类型
                       val plugged: Int,
                       //充电类型文本
                       val pluggedText: String,
) : Serializable {

    /**
     * Compares the same nine properties a data class would, but the floats go through compareTo
     * instead of ==, so this check lines up with the Float.hashCode used below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatteryInfo) return false
        if (level != other.level) return false
        if (voltage.compareTo(other.voltage) != 0) return false
        if (temperature.compareTo(other.temperature) != 0) return false
        if (status != other.status) return false
        if (statusText != other.statusText) return false
        if (health != other.health) return false
        if (healthText != other.healthText) return false
        if (plugged != other.plugged) return false
        if (pluggedText != other.pluggedText) return false
        return true
    }

    /**
     * Folds the same nine properties with the usual 31 multiplier, so instances that are equal
     * hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = level
        result = 31 * result + voltage.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + status
        result = 31 * result + statusText.hashCode()
        result = 31 * result + health
        result = 31 * result + healthText.hashCode()
        result = 31 * result + plugged
        result = 31 * result + pluggedText.hashCode()
        return result
    }

}

package com.garrilix.tool2.base.bean

/**
 * 电池信息
 */
data class BatteryInfoBean(
    var level: Int = 0,
    var isCharging: Boolean = false,
    var temperature: String = "",
    var capacity: String = "",
    var voltage: String = "",
    var timeStr: String = ""
)

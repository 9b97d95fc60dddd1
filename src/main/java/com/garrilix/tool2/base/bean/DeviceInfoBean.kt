package com.garrilix.tool2.base.bean

/**
 * 设备信息 (sizes in bytes, times in ms)
 */
data class DeviceInfoBean(
    var system: String = "",
    var systemVersion: String = "",
    var deviceModel: String = "",
    var deviceBrand: String = "",
    var cpuABI: String = "",
    var screenWidth: Int = 0,
    var screenHeight: Int = 0,
    var totalStorage: Long = 0,
    var availableStorage: Long = 0,
    var totalRAM: Long = 0,
    var availableRAM: Long = 0,
    var lastBootTime: Long = 0,
    var bootDuration: Long = 0
)

package app.core

/**
 * Network usage counters of one uid.
 *
 * @property totalRxBytes The total number of bytes received.
 * @property totalTxBytes The total number of bytes transmitted.
 * @property wifiTotalData The total Wi-Fi data.
 * @property mobileTotalData The total mobile data.
 * @property uid The uid the usage belongs to.
 */
data class NetworkUsage(
    val totalRxBytes: Long = 0,
    val totalTxBytes: Long = 0,
    var wifiTotalData: Long = 0,
    var mobileTotalData: Long = 0,
    var mobileRxBytes: Long = 0,
    var mobileTxBytes: Long = 0,
    var wifiRxBytes: Long = 0,
    var wifiTxBytes: Long = 0,
    val uid: String = ""
)

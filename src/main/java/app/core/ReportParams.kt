package app.core

/**
 * 广告上报参数。
 */
data class ReportParams(
    val moduleType: String = "",
    val numDesc: String = "",
    val reportId: String = "",
    val levelNum: String = "",
    var adDesc: String = ""
) {
    /** Which bidding the incentive show went through (set by Mode4WarmupController). */
    var biddingType: String = ""
}

package app.core

/**
 * 广告上报参数。
 */
data class AdReportParamsBean(
    val moduleType: String = "",
    val numDesc: String = "",
    val reportId: String = "",
    val levelNum: String = "",
    var adDesc: String = ""
)

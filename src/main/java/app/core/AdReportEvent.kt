package app.core

/** One ad event as reported to the server (`Users/advert`); the outbox stores FINISH events as these. */
data class AdReportEvent(
    val uid: String?,
    val aid: String,
    val bigType: String,
    val smallType: String,
    val eventType: String,
    val moduleType: String,
    val ecpm: String,
    val requestId: String,
    val showId: String?,
    val encryptEcpm: String?,
    val reportId: String?,
    val adDesc: String?,
    val levelNum: String?,
    val adExt: String?
)

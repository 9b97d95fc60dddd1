/*
 * Holds one queued ad finish report with its retry bookkeeping: creation time, failed attempt
 * count and the next allowed attempt time. create starts a fresh entry. fromJson rebuilds an entry
 * from a JSONObject and returns null when the key or any required report field is missing.
 */
package app.core

import org.json.JSONObject

data class PendingFinishReport(
    val key: String,
    val payload: AdReportEvent,
    val createdAtMs: Long,
    val failedAttempts: Int,
    val nextAttemptAtMs: Long
) {
    companion object {
        /** Reads back an entry the outbox stored; null when it lacks its key or a required field. */
        @JvmStatic
        fun fromJson(json: JSONObject?): PendingFinishReport? {
            if (json == null) return null
            // isNull is true for an absent key and for an explicit JSON null, so both cases yield
            // null.
            fun str(name: String): String? = if (json.isNull(name)) null else json.optString(name, null)
            val key = str("key") ?: return null
            // Only uid, showId, encryptEcpm, reportId, adDesc, levelNum and adExt may be null. If
            // any other field is missing, the whole fromJson call returns null.
            val payload = AdReportEvent(
                uid = str("uid"),
                aid = str("aid") ?: return null,
                bigType = str("bigType") ?: return null,
                smallType = str("smallType") ?: return null,
                eventType = str("eventType") ?: return null,
                moduleType = str("moduleType") ?: return null,
                ecpm = str("ecpm") ?: return null,
                requestId = str("requestId") ?: return null,
                showId = str("showId"),
                encryptEcpm = str("encryptEcpm"),
                reportId = str("reportId"),
                adDesc = str("adDesc"),
                levelNum = str("levelNum"),
                adExt = str("adExt"),
            )
            // The retry fields fall back to 0 when they are absent or not numeric.
            return PendingFinishReport(
                key = key,
                payload = payload,
                createdAtMs = json.optLong("createdAtMs"),
                failedAttempts = json.optInt("failedAttempts"),
                nextAttemptAtMs = json.optLong("nextAttemptAtMs"),
            )
        }

        fun create(
            key: String,
            payload: AdReportEvent,
            createdAtMs: Long
        ): PendingFinishReport {
            // A new entry has no failures and becomes due at its creation time, so one created at
            // 1000 gets nextAttemptAtMs 1000.
            return PendingFinishReport(
                key = key,
                payload = payload,
                createdAtMs = createdAtMs,
                failedAttempts = 0,
                nextAttemptAtMs = createdAtMs
            )
        }
    }
}

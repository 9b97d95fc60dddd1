package app.core

data class PendingFinishReport(
    val key: String,
    val payload: AdReportEvent,
    val createdAtMs: Long,
    val failedAttempts: Int,
    val nextAttemptAtMs: Long
) {
    companion object {
        fun create(
            key: String,
            payload: AdReportEvent,
            createdAtMs: Long
        ): PendingFinishReport {
            // A new report has no failed attempts and is due at once, since nextAttemptAtMs equals
            // createdAtMs.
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

package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightAttemptId
import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightKey
import com.garrilix.common.ad.report.net.AdReportOutbox.onSendResult
import com.garrilix.common.ad.report.net.AdReportOutbox.safeKey

/**
 * Runs only if the same attempt is still in flight; a later attempt or a finished one makes this a
 * no-op.
 */
internal class ArmInFlightTimeoutAction(
    private val key: String,
    private val attemptId: Long,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (inFlightKey == key && inFlightAttemptId == attemptId) {
            safeKey(key)
            onSendResult(context, key, attemptId, serverError = false, errCode = -1)
        }
    }
}

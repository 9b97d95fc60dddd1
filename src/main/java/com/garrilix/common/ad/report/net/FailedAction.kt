/*
 * Passes one failed send attempt to the outbox: when run, it hands the report's key, the attempt
 * id, whether the failure came from the server, and the error code to onSendResult.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.onSendResult
import app.core.PendingFinishReport

internal class FailedAction(
    private val context: Context,
    private val report: PendingFinishReport,
    private val attemptId: Long,
    private val serverError: Boolean,
    private val errCode: Int
) : () -> Unit {
    override fun invoke() {
        val key = report.key
        val attemptId = attemptId
        val serverError = serverError
        val errCode = errCode

        onSendResult(context, key, attemptId, serverError, errCode)
    }
}
